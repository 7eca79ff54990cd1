package app.garage.gauge

/** The scope a swiped row's animations run in (MetricsCollector). */
typealias GaugeState = kotlinx.coroutines.CoroutineScope
