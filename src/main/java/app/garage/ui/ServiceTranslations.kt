/*
 * Turns a language code plus either a service item's external key or a Russian group title into a
 * label in English, Spanish, Bulgarian or Ukrainian, and builds a search string carrying every
 * translation of an item. Both localize functions follow one path: "ru" returns the given fallback
 * at once; otherwise languageIndex turns the code into a list position, the key or title picks a
 * list from itemsByKey or groupsByTitle, and any miss ends in the fallback. buildSearchText reads
 * the same item map but ignores language. The only shared state is the two read-only maps, so
 * calls need no particular order.
 */
package app.garage.ui

/**
 * Holds no mutable state: both maps are built with mapOf when the object is first initialized and
 * nothing here changes them afterwards. Positions in every translation list must line up with
 * languageIndex (0 English, 1 Spanish, 2 Bulgarian, 3 Ukrainian). Adding a language therefore
 * needs one more branch there and one more entry in every list of both maps. A list left shorter
 * than the index does not throw: getOrNull returns null and the fallback text comes back instead.
 */
object ServiceTranslations {
    /**
     * Russian returns fallback untouched, because the group map is keyed by that same Russian
     * title and holds no Russian column. For any other code the title is looked up in
     * groupsByTitle and the language is turned into a list position. getOrNull plus the elvis give
     * back fallback when the title is unknown or the position is missing. Example: ("Тормозная
     * система", "es") gives index 1 and "Sistema de frenos"; ("Тормозная система", "fr") falls to
     * index 0 and "Brake system". The match on "ru" is exact, so "RU" is treated as an unknown
     * language and yields English.
     */
    fun localizeGroupTitle(fallback: String, language: String): String =
        if (language == "ru") fallback else groupsByTitle[fallback]?.getOrNull(languageIndex(language)) ?: fallback

    /**
     * Works like localizeGroupTitle, but the lookup key is externalKey, while fallback is only the
     * text to return: for "ru", and for any language when itemsByKey has no entry for the key. A
     * different fallback string therefore never changes which translation is found, and an
     * unmapped key shows the fallback in every language. Example: ("brake_pads", f, "uk") gives
     * index 3 and "Заміна гальмівних колодок"; ("brake_pads", f, "ru") gives f. "alternator" and
     * "alternator_fault_repair" map to identical lists, so both produce the same label, as do
     * "starter" and "starter_fault_repair".
     */
    fun localizeItemTitle(externalKey: String, fallback: String, language: String): String =
        if (language == "ru") fallback else itemsByKey[externalKey]?.getOrNull(languageIndex(language)) ?: fallback

    /**
     * Produces one space-separated string holding the raw key, the fallback and every translation
     * of that key in list order. No language argument is taken, so the text is the same whichever
     * language is active, and it contains each supported language's wording. Nothing is
     * lowercased, trimmed or deduplicated here. For "adblue" with fallback f the result is "adblue
     * f AdBlue system Sistema AdBlue Система AdBlue Система AdBlue"; the last two words repeat
     * because the Bulgarian and Ukrainian entries are equal. Group titles never enter this string,
     * only item data.
     */
    fun buildSearchText(externalKey: String, fallback: String): String =
        buildString {
            // The key goes in verbatim, underscores included, so "brake_pads" stays one token in
            // the result. The separate words "brake" and "pad" appear only through the
            // translations, for example "Brake pad replacement". An unknown key is still written
            // here, so the output is never empty of the key even when the map has nothing for it.
            append(externalKey)
            // Single-space separator; without it the key and the fallback would fuse into one
            // token such as "oil_changeX". The same single space is written before each
            // translation, and no separator is added after the last part.
            append(' ')
            // Appended even when it equals one of the translations, so the same words can occur
            // twice. The item lists hold no Russian column, so whatever text is shown for "ru"
            // reaches the search string only through this append.
            append(fallback)
            // The safe call skips the loop when the key has no entry, leaving just "key fallback".
            // For a known key all four list entries are appended in English, Spanish, Bulgarian,
            // Ukrainian order, not only the one for a particular language. For "dpf" that adds
            // "DPF cleaning/replacement", "Limpieza o cambio del DPF", "Почистване или смяна на
            // DPF" and "Очищення або заміна сажового фільтра DPF", so the abbreviation DPF appears
            // once per translation.
            itemsByKey[externalKey]?.forEach { translation ->
                append(' ')
                // Translations are appended exactly as stored, keeping capitals, accents, Cyrillic
                // letters, slashes and their inner spaces. A multi-word title such as "Cambio del
                // filtro de aire" therefore adds several space-separated tokens rather than one,
                // and this method applies no normalization to them.
                append(translation)
            }
        }

    // Index into the translation lists; unknown languages fall back to English.
    fun languageIndex(language: String): Int =
        when (language) {
            "en" -> 0
            "es" -> 1
            "bg" -> 2
            "uk" -> 3
            else -> 0
        }

    // Translations ordered as English, Spanish, Bulgarian, Ukrainian.
    val itemsByKey = mapOf(
        "air_filter" to listOf("Air filter replacement", "Cambio del filtro de aire", "Смяна на въздушен филтър", "Заміна повітряного фільтра"),
        "transmission_fluid_change" to listOf("Gearbox oil replacement", "Cambio del aceite de la caja", "Смяна на масло в скоростната кутия", "Заміна оливи в коробці передач"),
        "oil_filter" to listOf("Oil filter replacement", "Cambio del filtro de aceite", "Смяна на масления филтър", "Заміна масляного фільтра"),
        "oil_change" to listOf("Engine oil replacement", "Cambio del aceite del motor", "Смяна на моторното масло", "Заміна моторної оливи"),
        "coolant_change" to listOf("Coolant replacement", "Cambio del refrigerante", "Смяна на охлаждащата течност", "Заміна охолоджувальної рідини"),
        "cabin_filter" to listOf("Cabin filter replacement", "Cambio del filtro del habitáculo", "Смяна на купе филтъра", "Заміна салонного фільтра"),
        "spark_plugs" to listOf("Spark plug replacement", "Cambio de bujías", "Смяна на запалителните свещи", "Заміна свічок запалювання"),
        "glow_plugs" to listOf("Glow plug replacement", "Cambio de calentadores", "Смяна на подгревните свещи", "Заміна свічок розжарювання"),
        "brake_fluid_change" to listOf("Brake fluid replacement", "Cambio del líquido de frenos", "Смяна на спирачната течност", "Заміна гальмівної рідини"),
        "wiper_blades" to listOf("Wiper blade replacement", "Cambio de escobillas", "Смяна на чистачките", "Заміна щіток склоочисника"),
        "vehicle_inspection" to listOf("Complete vehicle inspection", "Revisión completa del vehículo", "Комплексен преглед на автомобила", "Комплексна перевірка автомобіля"),
        "fluid_level_check" to listOf("Fluid level check", "Comprobación de niveles", "Проверка на нивата на течностите", "Перевірка рівнів рідин"),
        "water_pump" to listOf("Water pump replacement", "Cambio de la bomba de agua", "Смяна на водната помпа", "Заміна водяного насоса"),
        "engine_mounts" to listOf("Engine mount replacement", "Cambio de soportes del motor", "Смяна на тампоните на двигателя", "Заміна опор двигуна"),
        "timing_belt" to listOf("Timing belt replacement", "Cambio de la correa de distribución", "Смяна на ангренажния ремък", "Заміна ременя ГРМ"),
        "thermostat" to listOf("Thermostat replacement", "Cambio del termostato", "Смяна на термостата", "Заміна термостата"),
        "timing_chain" to listOf("Timing chain replacement", "Cambio de la cadena de distribución", "Смяна на ангренажната верига", "Заміна ланцюга ГРМ"),
        "throttle_cleaning" to listOf("Throttle body cleaning", "Limpieza de la mariposa", "Почистване на дросела", "Очищення дросельної заслінки"),
        "compression_test" to listOf("Engine compression test", "Prueba de compresión del motor", "Проверка на компресията", "Перевірка компресії двигуна"),
        "valve_adjustment" to listOf("Valve adjustment", "Ajuste de válvulas", "Регулиране на клапаните", "Регулювання клапанів"),
        "intake_cleaning" to listOf("Intake system cleaning", "Limpieza del sistema de admisión", "Почистване на всмукателната система", "Очищення впускної системи"),
        "intercooler" to listOf("Intercooler inspection/replacement", "Revisión o cambio del intercooler", "Проверка или смяна на интеркулера", "Перевірка або заміна інтеркулера"),
        "turbo_repair" to listOf("Turbo repair or replacement", "Reparación o cambio del turbo", "Ремонт или смяна на турбокомпресора", "Ремонт або заміна турбіни"),
        "egr_valve" to listOf("EGR valve cleaning/replacement", "Limpieza o cambio de la válvula EGR", "Почистване или смяна на EGR клапана", "Очищення або заміна клапана EGR"),
        "lpg_reducer" to listOf("LPG reducer or injectors", "Reductor o inyectores de GLP", "Газов редуктор или инжектори", "Газовий редуктор або форсунки"),
        "injectors" to listOf("Injector diagnostics/replacement", "Diagnóstico o cambio de inyectores", "Диагностика или смяна на дюзи", "Діагностика та заміна форсунок"),
        "fuel_pump" to listOf("Fuel pump replacement", "Cambio de la bomba de combustible", "Смяна на горивната помпа", "Заміна паливного насоса"),
        "fuel_filter" to listOf("Fuel filter replacement", "Cambio del filtro de combustible", "Смяна на горивния филтър", "Заміна паливного фільтра"),
        "lpg_valves" to listOf("Valve adjustment for LPG", "Ajuste de válvulas para GLP", "Регулиране на клапаните за газ", "Регулювання клапанів під газ"),
        "lpg_service" to listOf("LPG service, filters and tuning", "Servicio de GLP, filtros y ajuste", "ТО на газовата система, филтри и настройка", "ТО ГБО, фільтри та налаштування"),
        "dual_mass_flywheel" to listOf("Dual-mass flywheel replacement", "Cambio del volante bimasa", "Смяна на двумасовия маховик", "Заміна двомасового маховика"),
        "clutch_kit" to listOf("Clutch kit replacement", "Cambio del kit de embrague", "Смяна на комплект съединител", "Заміна комплекту зчеплення"),
        "manual_gearbox_fluid" to listOf("Manual gearbox oil replacement", "Cambio del aceite de caja manual", "Смяна на масло в ръчна кутия", "Заміна оливи в механічній КПП"),
        "transfer_case_fluid" to listOf("Transfer case oil replacement", "Cambio del aceite de la transfer", "Смяна на масло в раздатъчната кутия", "Заміна оливи в роздавальній коробці"),
        "differential_fluid" to listOf("Differential oil replacement", "Cambio del aceite del diferencial", "Смяна на масло в диференциала", "Заміна оливи в редукторі"),
        "cvt_belt" to listOf("CVT belt replacement", "Cambio de la correa del variador", "Смяна на ремъка на вариатора", "Заміна ременя варіатора"),
        "cv_joint" to listOf("CV joint replacement", "Cambio de la junta homocinética", "Смяна на карето", "Заміна ШРУСа"),
        "mechatronics" to listOf("Mechatronics repair", "Reparación de la mecatrónica", "Ремонт на мехатроника", "Ремонт мехатроніка"),
        "driveshaft" to listOf("Drive shaft repair", "Reparación del árbol de transmisión", "Ремонт на карданния вал", "Ремонт приводного вала"),
        "shock_absorbers" to listOf("Shock absorber replacement", "Cambio de amortiguadores", "Смяна на амортисьори", "Заміна амортизаторів"),
        "control_arms" to listOf("Control arm replacement", "Cambio de brazos de suspensión", "Смяна на носачи", "Заміна важелів підвіски"),
        "bushings" to listOf("Bushing replacement", "Cambio de silentblocks", "Смяна на тампони", "Заміна сайлентблоків"),
        "stabilizer_links" to listOf("Stabilizer link replacement", "Cambio de bieletas", "Смяна на биалетки", "Заміна стійок стабілізатора"),
        "ball_joints" to listOf("Ball joint replacement", "Cambio de rótulas", "Смяна на шарови опори", "Заміна кульових опор"),
        "wheel_bearings" to listOf("Wheel bearing inspection", "Revisión de rodamientos", "Проверка на лагерите на главините", "Перевірка ступичних підшипників"),
        "wheel_alignment" to listOf("Wheel alignment", "Alineación de ruedas", "Реглаж на преден мост", "Розвал і сходження"),
        "steering_rack" to listOf("Steering rack repair", "Reparación de la cremallera", "Ремонт на кормилната рейка", "Ремонт рульової рейки"),
        "abs_sensor" to listOf("ABS sensor replacement", "Cambio del sensor ABS", "Смяна на ABS сензор", "Заміна датчика ABS"),
        "brake_drums" to listOf("Brake drum replacement", "Cambio de tambores de freno", "Смяна на спирачни барабани", "Заміна гальмівних барабанів"),
        "brake_discs" to listOf("Brake disc replacement", "Cambio de discos de freno", "Смяна на спирачни дискове", "Заміна гальмівних дисків"),
        "brake_pads" to listOf("Brake pad replacement", "Cambio de pastillas de freno", "Смяна на спирачни накладки", "Заміна гальмівних колодок"),
        "brake_hoses" to listOf("Brake hose replacement", "Cambio de latiguillos de freno", "Смяна на спирачни маркучи", "Заміна гальмівних шлангів"),
        "brake_bleeding" to listOf("Brake system bleeding", "Purga del sistema de frenos", "Обезвъздушаване на спирачната система", "Прокачування гальмівної системи"),
        "brake_caliper" to listOf("Brake caliper repair", "Reparación de la pinza de freno", "Ремонт на спирачен апарат", "Ремонт гальмівного супорта"),
        "cooling_hoses" to listOf("Cooling hose replacement", "Cambio de manguitos de refrigeración", "Смяна на маркучи на охлаждането", "Заміна патрубків охолодження"),
        "cooling_radiator" to listOf("Cooling radiator replacement", "Cambio del radiador", "Смяна на радиатора", "Заміна радіатора охолодження"),
        "ac_service" to listOf("Air conditioning service", "Mantenimiento del aire acondicionado", "Обслужване на климатика", "Обслуговування кондиціонера"),
        "cooling_system_check" to listOf("Cooling system leak check", "Comprobación de fugas del circuito", "Проверка за течове в охлаждането", "Перевірка герметичності системи охолодження"),
        "ac_compressor" to listOf("AC compressor repair", "Reparación del compresor del aire", "Ремонт на компресора на климатика", "Ремонт компресора кондиціонера"),
        "traction_battery" to listOf("High-voltage battery diagnostics", "Diagnóstico de batería de alta tensión", "Диагностика на високоволтовата батерия", "Діагностика високовольтної батареї"),
        "electrical_diagnostics" to listOf("Electrical diagnostics", "Diagnóstico eléctrico", "Диагностика на електрооборудването", "Діагностика електрообладнання"),
        "battery_12v" to listOf("12 V battery replacement", "Cambio de batería de 12 V", "Смяна на акумулатор 12 V", "Заміна акумулятора 12 В"),
        "lighting_check" to listOf("Exterior lighting check", "Comprobación de luces exteriores", "Проверка на външното осветление", "Перевірка зовнішнього освітлення"),
        "alternator" to listOf("Alternator repair", "Reparación del alternador", "Ремонт на алтернатора", "Ремонт генератора"),
        "starter" to listOf("Starter repair", "Reparación del motor de arranque", "Ремонт на стартера", "Ремонт стартера"),
        "heat_pump" to listOf("Heat pump repair", "Reparación de la bomba de calor", "Ремонт на термопомпата", "Ремонт теплового насоса"),
        "catalyst" to listOf("Catalytic converter replacement", "Cambio del catalizador", "Смяна на катализатора", "Заміна каталізатора"),
        "dpf" to listOf("DPF cleaning/replacement", "Limpieza o cambio del DPF", "Почистване или смяна на DPF", "Очищення або заміна сажового фільтра DPF"),
        "exhaust" to listOf("Exhaust system repair", "Reparación del sistema de escape", "Ремонт на изпускателната система", "Ремонт вихлопної системи"),
        "adblue" to listOf("AdBlue system", "Sistema AdBlue", "Система AdBlue", "Система AdBlue"),
        "wheel_balancing" to listOf("Wheel balancing", "Equilibrado de ruedas", "Баланс на колела", "Балансування коліс"),
        "glass_replacement" to listOf("Glass replacement", "Cambio de cristales", "Смяна на стъкло", "Заміна скла"),
        "body_repair" to listOf("Body repair", "Reparación de carrocería", "Кузовен ремонт", "Кузовний ремонт"),
        "tire_pressure_check" to listOf("Tire pressure check", "Comprobación de la presión", "Проверка на налягането в гумите", "Перевірка тиску в шинах"),
        "body_inspection" to listOf("Body and paint inspection", "Revisión de carrocería y pintura", "Проверка на купето и боята", "Перевірка кузова та лакофарбового покриття"),
        "tire_repair" to listOf("Tire repair or replacement", "Reparación o cambio de neumático", "Ремонт или смяна на гума", "Ремонт або заміна шини"),
        "puncture_repair" to listOf("Puncture repair", "Reparación de pinchazo", "Ремонт на спукана гума", "Ремонт проколу шини"),
        "tire_change" to listOf("Seasonal tire change", "Cambio estacional de neumáticos", "Сезонна смяна на гуми", "Сезонна заміна шин"),
        "engine_oil_leak" to listOf("Engine oil leak repair", "Reparación de fuga de aceite del motor", "Отстраняване на теч на моторно масло", "Усунення течі моторної оливи"),
        "coolant_leak_repair" to listOf("Coolant leak repair", "Reparación de fuga de refrigerante", "Отстраняване на теч на охлаждаща течност", "Усунення течі охолоджувальної рідини"),
        "engine_misfire" to listOf("Misfire repair", "Reparación de fallos de encendido", "Ремонт при пропуски на запалването", "Ремонт пропусків запалювання"),
        "head_gasket_repair" to listOf("Head gasket replacement", "Cambio de la junta de culata", "Смяна на гарнитурата на главата", "Заміна прокладки головки блока"),
        "engine_overhaul" to listOf("Engine overhaul", "Reparación general del motor", "Основен ремонт на двигателя", "Капітальний ремонт двигуна"),
        "engine_start_failure" to listOf("Engine starting problem repair", "Reparación de problemas de arranque", "Отстраняване на проблем със стартирането", "Усунення проблеми із запуском двигуна"),
        "turbo_underboost" to listOf("Boost system repair", "Reparación del sistema de sobrealimentación", "Ремонт на системата за турбонаддув", "Ремонт системи наддуву"),
        "intake_air_leak" to listOf("Intake air leak repair", "Reparación de entrada de aire falsa", "Отстраняване на подсмукване на въздух", "Усунення підсосу повітря"),
        "fuel_pressure_fault" to listOf("Fuel delivery system repair", "Reparación del sistema de alimentación", "Ремонт на системата за подаване на гориво", "Ремонт системи подачі пального"),
        "injector_fault_repair" to listOf("Injector repair or replacement", "Reparación o cambio de inyectores", "Ремонт или смяна на дюзи", "Ремонт або заміна форсунок"),
        "fuel_pump_fault" to listOf("Fuel pump repair or replacement", "Reparación o cambio de la bomba de combustible", "Ремонт или смяна на горивната помпа", "Ремонт або заміна паливного насоса"),
        "lpg_leak_repair" to listOf("LPG leak repair", "Reparación de fuga de GLP", "Отстраняване на теч на газ", "Усунення витоку газу"),
        "clutch_slip" to listOf("Clutch slip repair", "Reparación del embrague por patinamiento", "Ремонт на съединителя при приплъзване", "Ремонт зчеплення при пробуксовуванні"),
        "gearbox_noise" to listOf("Gearbox noise repair", "Reparación de ruido en la caja de cambios", "Ремонт на скоростна кутия заради шум", "Ремонт коробки передач через шум"),
        "gear_shift_fault" to listOf("Gear shifting problem repair", "Reparación de problemas al cambiar de marcha", "Отстраняване на проблеми при превключване", "Усунення проблем із перемиканням передач"),
        "transmission_leak" to listOf("Transmission leak repair", "Reparación de fuga de la transmisión", "Отстраняване на теч на трансмисията", "Усунення течі трансмісії"),
        "driveshaft_vibration" to listOf("Driveshaft vibration repair", "Reparación de vibraciones del árbol de transmisión", "Ремонт на вибрации в карданния вал", "Ремонт вібрації приводного вала"),
        "suspension_knock" to listOf("Suspension knock repair", "Reparación de golpes en la suspensión", "Отстраняване на стук в окачването", "Усунення стуку в підвісці"),
        "broken_spring_repair" to listOf("Broken spring replacement", "Cambio de muelle roto", "Смяна на счупена пружина", "Заміна зламаної пружини"),
        "steering_play" to listOf("Steering play repair", "Reparación de holgura en la dirección", "Отстраняване на луфт в управлението", "Усунення люфту кермового керування"),
        "power_steering_fault" to listOf("Power steering repair", "Reparación de la dirección asistida", "Ремонт на сервоуправлението", "Ремонт підсилювача керма"),
        "cv_joint_noise" to listOf("CV joint noise repair", "Reparación de ruido en la junta homocinética", "Ремонт при шум от карето", "Ремонт при шумі ШРУСа"),
        "brake_noise" to listOf("Brake noise repair", "Reparación de ruido al frenar", "Отстраняване на шум при спиране", "Усунення шуму під час гальмування"),
        "brake_vibration" to listOf("Brake vibration repair", "Reparación de vibraciones al frenar", "Отстраняване на вибрации при спиране", "Усунення вібрації під час гальмування"),
        "brake_fluid_leak" to listOf("Brake fluid leak repair", "Reparación de fuga de líquido de frenos", "Отстраняване на теч на спирачна течност", "Усунення течі гальмівної рідини"),
        "parking_brake_fault" to listOf("Parking brake repair", "Reparación del freno de estacionamiento", "Ремонт на ръчната спирачка", "Ремонт стояночного гальма"),
        "abs_fault_repair" to listOf("ABS system repair", "Reparación del sistema ABS", "Ремонт на ABS", "Ремонт системи ABS"),
        "engine_overheating" to listOf("Engine overheating repair", "Reparación de sobrecalentamiento del motor", "Отстраняване на прегряване на двигателя", "Усунення перегріву двигуна"),
        "cooling_fan_fault" to listOf("Cooling fan repair", "Reparación del ventilador de refrigeración", "Ремонт на вентилатора за охлаждане", "Ремонт вентилятора охолодження"),
        "ac_not_cooling" to listOf("Air conditioning cooling repair", "Reparación del aire acondicionado sin frío", "Ремонт на климатик без охлаждане", "Ремонт кондиціонера: немає охолодження"),
        "heater_fault" to listOf("Cabin heater repair", "Reparación de la calefacción del habitáculo", "Ремонт на отоплителя на купето", "Ремонт обігрівача салону"),
        "no_start_electrical" to listOf("Starting system diagnostics and repair", "Diagnóstico y reparación del sistema de arranque", "Диагностика и ремонт на системата за стартиране", "Діагностика та ремонт системи запуску"),
        "battery_drain" to listOf("Battery drain diagnosis", "Diagnóstico de descarga de batería", "Търсене на причина за разреждане на акумулатора", "Пошук причини розрядження акумулятора"),
        "alternator_fault_repair" to listOf("Alternator repair", "Reparación del alternador", "Ремонт на алтернатора", "Ремонт генератора"),
        "starter_fault_repair" to listOf("Starter repair", "Reparación del motor de arranque", "Ремонт на стартера", "Ремонт стартера"),
        "window_lift_fault" to listOf("Power window repair", "Reparación del elevalunas", "Ремонт на електрическия стъклоповдигач", "Ремонт склопідіймача"),
        "central_lock_fault" to listOf("Central locking repair", "Reparación del cierre centralizado", "Ремонт на централното заключване", "Ремонт центрального замка"),
        "airbag_fault_repair" to listOf("Airbag system repair", "Reparación del sistema de airbags", "Ремонт на системата за въздушни възглавници", "Ремонт системи подушок безпеки"),
        "exhaust_leak_repair" to listOf("Exhaust leak repair", "Reparación de fuga de escape", "Отстраняване на теч на изпускателната система", "Усунення течі вихлопної системи"),
        "dpf_clogged_repair" to listOf("DPF blockage repair", "Reparación por obstrucción del DPF", "Ремонт при запушен DPF", "Ремонт при засміченні DPF"),
        "catalyst_fault_repair" to listOf("Catalytic converter repair or replacement", "Reparación o cambio del catalizador", "Ремонт или смяна на катализатора", "Ремонт або заміна каталізатора"),
        "tire_damage_repair" to listOf("Tire damage repair", "Reparación de daños en el neumático", "Ремонт на повредена гума", "Ремонт пошкодження шини"),
        "wheel_vibration_repair" to listOf("Wheel vibration repair", "Reparación de vibraciones de la rueda", "Отстраняване на вибрации в колелото", "Усунення вібрації колеса"),
        "windshield_crack_repair" to listOf("Windshield crack repair", "Reparación de grietas en el parabrisas", "Ремонт на пукнатина в стъклото", "Ремонт тріщини на склі"),
        "body_damage_repair" to listOf("Body damage repair", "Reparación de daños en la carrocería", "Ремонт на повреда по купето", "Ремонт пошкодження кузова"),
        "rust_repair" to listOf("Body rust repair", "Reparación de corrosión de la carrocería", "Ремонт на корозия по купето", "Ремонт корозії кузова"),
        "paint_damage_repair" to listOf("Paintwork damage repair", "Reparación de daños en la pintura", "Ремонт на повредена боя", "Ремонт пошкодження лакофарбового покриття"),
    )

    // Keyed by the Russian group title; translations ordered as English, Spanish, Bulgarian, Ukrainian.
    val groupsByTitle = mapOf(
        "Плановое ТО и жидкости" to listOf("Scheduled service and fluids", "Mantenimiento y líquidos", "Планово обслужване и течности", "Планове ТО та рідини"),
        "Двигатель и силовая установка" to listOf("Engine and powertrain", "Motor y tren motriz", "Двигател и силов агрегат", "Двигун і силова установка"),
        "Турбина и впуск" to listOf("Turbo and intake", "Turbo y admisión", "Турбо и всмукване", "Турбіна та впуск"),
        "Топливная система и ГБО" to listOf("Fuel system and LPG", "Sistema de combustible y GLP", "Горивна система и газова уредба", "Паливна система та ГБО"),
        "КПП и трансмиссия" to listOf("Gearbox and transmission", "Caja y transmisión", "Скоростна кутия и трансмисия", "КПП і трансмісія"),
        "Подвеска и рулевое управление" to listOf("Suspension and steering", "Suspensión y dirección", "Окачване и управление", "Підвіска та кермування"),
        "Тормозная система" to listOf("Brake system", "Sistema de frenos", "Спирачна система", "Гальмівна система"),
        "Охлаждение и климат" to listOf("Cooling and climate", "Refrigeración y climatización", "Охлаждане и климатик", "Охолодження та клімат"),
        "Электрика и батарея" to listOf("Electrical system and battery", "Electricidad y batería", "Електрика и батерия", "Електрика та батарея"),
        "Выхлоп и экология" to listOf("Exhaust and emissions", "Escape y emisiones", "Изпускателна система и екология", "Вихлоп і екологія"),
        "Шины и кузов" to listOf("Tires and body", "Neumáticos y carrocería", "Гуми и купе", "Шини та кузов"),
    )
}
