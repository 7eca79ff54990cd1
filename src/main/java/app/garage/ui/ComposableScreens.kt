/*
 * Renders one of 28 small pieces of Compose UI, chosen by a fixed integer index: localized text
 * labels, vector icons, and one layout block with a single child. Each instance is a two-argument
 * function that takes a composer and a changed-flags number. invoke sends index 24 to
 * renderSettings, runs a shared skip test for the rest, then dispatches on the index. Vector icons
 * are built on first use and kept in static fields on other classes, so later compositions reuse
 * the stored object. Localized strings are chosen from the locale string the composer provides for
 * AmountFormatter.locale.
 */
package app.garage.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import androidx.compose.material3.CircularProgressIndicator
import app.cars.CarList
import app.compose.PlaceIconCache
import app.factory.IconCache
import app.ui.GarageScreens
import app.theme.ThemedIcons
import icons.AppIcons
import app.util.CarActionIcons

/**
 * Holds only the index, which fixes what invoke emits for the life of the instance. The companion
 * creates one shared instance for each index from 0 to 27, and callers pass these around as
 * functions of a composer and a changed-flags value.
 */
@OptIn(InternalComposeApi::class)
class ComposableScreens(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Every path returns Unit. The first argument is cast to Composer and the second to Number. A
     * wrong type, or null for either one, throws ClassCastException or NullPointerException,
     * because both casts are non-nullable.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Index 24 is handled before the shared skip test because renderSettings runs the same
        // test itself. The when below has no branch for 24, so without this check index 24 would
        // reach else and render the Add car text instead of the settings icon.
        if (index == 24) {
            return renderSettings(composerArg, changedArg)
        }
        val composer = composerArg as Composer
        // Nothing changed and the composer may skip: jump past this group
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        // Only indexes 0 to 26, except 24, have their own branch. Among the companion instances,
        // only 27 reaches else, and 24 never gets here.
        when (index) {
            // This is the one text branch with a fixed, unlocalized string, and it passes 6 where
            // every other text branch passes 0 in the same position.
            0 -> Composables.Text(
                "Email", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070
            )

            1 -> {
                // Build the icon once and cache it
                var button = AppIcons.arrowBack
                // AppIcons.arrowBack is the cache. While it is null, the vector is assembled
                // from the path steps below and stored. Every later call, and any other code that
                // reads that field, gets the stored object. Once the field is filled, editing the
                // path steps changes nothing until something sets it back to null.
                if (button == null) {
                    val builder = iconBuilder("Filled.ArrowBack")
                    val defaultFillType = PathFillType.NonZero
                    val fill = SolidColor(Color.Black)
                    val path = PathBuilder()
                    path.m(20.0f, 11.0f)
                    path.i(7.83f)
                    path.l(5.59f, -5.59f)
                    path.k(12.0f, 4.0f)
                    path.l(-8.0f, 8.0f)
                    path.l(8.0f, 8.0f)
                    path.l(1.41f, -1.41f)
                    path.k(7.83f, 13.0f)
                    path.i(20.0f)
                    path.q(-2.0f)
                    path.e()
                    // The path's collected data (path.nodes) and the fill made above go to the builder
                    // together. builder.build() then produces the object that is both cached and
                    // drawn.
                    builder.addPath(path.nodes, fill = fill)
                    button = builder.build()
                    AppIcons.arrowBack = button
                }
                Composables.Icon(button, null, null, 0L, composer, 48, 12)
            }

            2 -> {
                // Full-size box with a centered progress indicator
                @Suppress("UNCHECKED_CAST")
                (CenteredProgress as Function2<Composer, Int, Any?>)(composer, 0)
            }

            // All text branches share one call shape: the string first, then a long fixed run of
            // null, 0L, 0 and false arguments, then the composer and fixed trailing numbers. The
            // locale value is read from the composer on every call and cast to String, so a null
            // or non-String value there throws ClassCastException.
            3 -> Composables.Text(
                AppUtilsKt.localizeCommon(
                    locale = composer.consume(AmountFormatter.locale) as String,
                    ru = "Обновить пробег",
                    en = "Update mileage"
                ),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070
            )

            // localizeCommon receives only Russian and English texts, while the pickLocalized
            // branches also supply Spanish, Bulgarian and Ukrainian. The text used for any other
            // locale is decided inside AppUtilsKt.
            4 -> Composables.Text(
                AppUtilsKt.localizeCommon(
                    locale = composer.consume(AmountFormatter.locale) as String,
                    ru = "Километры",
                    en = "Kilometres"
                ),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070
            )

            5 -> {
                // This follows the same build-once pattern as index 1, cached in
                // CarActionIcons.moreVert. The steps below form three groups, each ending in
                // path.e(), and all of them go into one path object before it reaches the builder.
                var button = CarActionIcons.moreVert
                if (button == null) {
                    val builder = iconBuilder("Filled.MoreVert")
                    val defaultFillType = PathFillType.NonZero
                    val fill = SolidColor(Color.Black)
                    val path = PathBuilder()
                    path.m(12.0f, 8.0f)
                    path.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.o(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.o(-2.0f, 0.9f, -2.0f, 2.0f)
                    path.o(0.9f, 2.0f, 2.0f, 2.0f)
                    path.e()
                    path.m(12.0f, 10.0f)
                    path.g(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.o(0.9f, 2.0f, 2.0f, 2.0f)
                    path.o(2.0f, -0.9f, 2.0f, -2.0f)
                    path.o(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.e()
                    path.m(12.0f, 16.0f)
                    path.g(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.o(0.9f, 2.0f, 2.0f, 2.0f)
                    path.o(2.0f, -0.9f, 2.0f, -2.0f)
                    path.o(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.e()
                    builder.addPath(path.nodes, fill = fill)
                    button = builder.build()
                    CarActionIcons.moreVert = button
                }
                // This icon passes a localized string in the second argument, where the icon-only
                // branches pass null, and it uses 0 instead of 48 in the first trailing position.
                Composables.Icon(
                    button,
                    AppUtilsKt.pickLocalized(
                        locale = composer.consume(AmountFormatter.locale) as String,
                        ru = "Действия с ТО",
                        en = "Maintenance actions",
                        es = "Acciones de mantenimiento",
                        bg = "Действия по поддръжката",
                        uk = "Дії з ТО"
                    ),
                    null, 0L, composer, 0, 12
                )
            }

            6 -> Composables.Text(
                AppUtilsKt.pickLocalized(
                    locale = composer.consume(AmountFormatter.locale) as String,
                    ru = "Выполнено",
                    en = "Completed",
                    es = "Hecho",
                    bg = "Изпълнено",
                    uk = "Виконано"
                ),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070
            )

            // The icon comes from CarList.getPlaceholder() on every call, so any caching is up to
            // that getter, unlike the branches that test a static field here.
            7 -> Composables.Icon(CarList.getPlaceholder(), null, null, 0L, composer, 48, 12)

            // Indexes 8 and 9 only emit text. Nothing in these branches deletes or changes any
            // data.
            8 -> Composables.Text(
                AppUtilsKt.localizeCommon(
                    locale = composer.consume(AmountFormatter.locale) as String,
                    ru = "Удалить запись?",
                    en = "Delete record?"
                ),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070
            )

            9 -> Composables.Text(
                AppUtilsKt.localizeCommon(
                    locale = composer.consume(AmountFormatter.locale) as String,
                    ru = "Запись будет удалена без возможности восстановления.",
                    en = "This action cannot be undone."
                ),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070
            )

            // Icon tinted with the first color of the current color scheme
            10 -> Composables.Icon(
                ThemedIcons.getThemedIcon(), null, null,
                Composables.colorScheme(composer).primary.value.toLong(), composer, 48, 4
            )

            // Indexes 11 and 12 likewise only emit text. The list of items in index 12 is display
            // wording, and no code here checks it against what actually gets deleted.
            11 -> Composables.Text(
                AppUtilsKt.pickLocalized(
                    locale = composer.consume(AmountFormatter.locale) as String,
                    ru = "Удалить автомобиль?",
                    en = "Delete vehicle?",
                    es = "¿Eliminar vehículo?",
                    bg = "Изтриване на автомобил?",
                    uk = "Видалити автомобіль?"
                ),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070
            )

            12 -> Composables.Text(
                AppUtilsKt.pickLocalized(
                    locale = composer.consume(AmountFormatter.locale) as String,
                    ru = "Будут удалены автомобиль, его ТО, документы, заправки и журнал пробега.",
                    en = "The vehicle, its maintenance, documents, refuelling records and mileage log will be deleted.",
                    es = "Se eliminarán el vehículo, su mantenimiento, documentos, repostajes y registro de kilometraje.",
                    bg = "Автомобилът, поддръжката, документите, зарежданията и журналът на пробега ще бъдат изтрити.",
                    uk = "Автомобіль, його ТО, документи, заправки та журнал пробігу буде видалено."
                ),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070
            )

            13 -> {
                // This is cached in GarageScreens.accountCircle and built from three path groups,
                // each closed with path.e(). The first four group steps repeat those of the index
                // 23 vector.
                var button = GarageScreens.accountCircle
                if (button == null) {
                    val builder = iconBuilder("Filled.AccountCircle")
                    val defaultFillType = PathFillType.NonZero
                    val fill = SolidColor(Color.Black)
                    val path = PathBuilder()
                    path.m(12.0f, 2.0f)
                    path.f(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.o(4.48f, 10.0f, 10.0f, 10.0f)
                    path.o(10.0f, -4.48f, 10.0f, -10.0f)
                    path.n(17.52f, 2.0f, 12.0f, 2.0f)
                    path.e()
                    path.m(12.0f, 6.0f)
                    path.g(1.93f, 0.0f, 3.5f, 1.57f, 3.5f, 3.5f)
                    path.n(13.93f, 13.0f, 12.0f, 13.0f)
                    path.o(-3.5f, -1.57f, -3.5f, -3.5f)
                    path.n(10.07f, 6.0f, 12.0f, 6.0f)
                    path.e()
                    path.m(12.0f, 20.0f)
                    path.g(-2.03f, 0.0f, -4.43f, -0.82f, -6.14f, -2.88f)
                    path.f(7.55f, 15.8f, 9.68f, 15.0f, 12.0f, 15.0f)
                    path.o(4.45f, 0.8f, 6.14f, 2.12f)
                    path.f(16.43f, 19.18f, 14.03f, 20.0f, 12.0f, 20.0f)
                    path.e()
                    builder.addPath(path.nodes, fill = fill)
                    button = builder.build()
                    GarageScreens.accountCircle = button
                }
                Composables.Icon(button, null, null, 0L, composer, 48, 12)
            }

            // The icon comes from a getter on AppIcons, the same class whose arrowBack field
            // caches the index 1 vector.
            14 -> Composables.Icon(AppIcons.getHome(), null, null, 0L, composer, 48, 12)

            // Unlike the plain icon branches, this one supplies a localized description from
            // localizeCommon.
            15 -> Composables.Icon(
                CarActionIcons.getEdit(),
                AppUtilsKt.localizeCommon(
                    locale = composer.consume(AmountFormatter.locale) as String,
                    ru = "Изменить автомобиль",
                    en = "Edit car"
                ),
                null, 0L, composer, 0, 12
            )

            16 -> Composables.Text(
                AppUtilsKt.localizeCommon(
                    locale = composer.consume(AmountFormatter.locale) as String,
                    ru = "Синхронизация",
                    en = "Synchronization"
                ),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070
            )

            17 -> {
                // This is cached in AppUtilsKt.syncIcon, a static field on the same class that
                // provides localizeCommon and pickLocalized. The vector has two path groups.
                var button = AppUtilsKt.syncIcon
                if (button == null) {
                    val builder = iconBuilder("Filled.Sync")
                    val defaultFillType = PathFillType.NonZero
                    val fill = SolidColor(Color.Black)
                    val path = PathBuilder()
                    path.m(12.0f, 4.0f)
                    path.k(12.0f, 1.0f)
                    path.k(8.0f, 5.0f)
                    path.l(4.0f, 4.0f)
                    path.k(12.0f, 6.0f)
                    path.g(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
                    path.g(0.0f, 1.01f, -0.25f, 1.97f, -0.7f, 2.8f)
                    path.l(1.46f, 1.46f)
                    path.f(19.54f, 15.03f, 20.0f, 13.57f, 20.0f, 12.0f)
                    path.g(0.0f, -4.42f, -3.58f, -8.0f, -8.0f, -8.0f)
                    path.e()
                    path.m(12.0f, 18.0f)
                    path.g(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                    path.g(0.0f, -1.01f, 0.25f, -1.97f, 0.7f, -2.8f)
                    path.k(5.24f, 7.74f)
                    path.f(4.46f, 8.97f, 4.0f, 10.43f, 4.0f, 12.0f)
                    path.g(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
                    path.q(3.0f)
                    path.l(4.0f, -4.0f)
                    path.l(-4.0f, -4.0f)
                    path.q(3.0f)
                    path.e()
                    builder.addPath(path.nodes, fill = fill)
                    button = builder.build()
                    AppUtilsKt.syncIcon = button
                }
                Composables.Icon(button, null, null, 0L, composer, 48, 12)
            }

            18 -> {
                // This is cached in PlaceIconCache.placeIcon and built from two path groups, each
                // closed with path.e().
                var button = PlaceIconCache.placeIcon
                if (button == null) {
                    val builder = iconBuilder("Filled.Place")
                    val defaultFillType = PathFillType.NonZero
                    val fill = SolidColor(Color.Black)
                    val path = PathBuilder()
                    path.m(12.0f, 2.0f)
                    path.f(8.13f, 2.0f, 5.0f, 5.13f, 5.0f, 9.0f)
                    path.g(0.0f, 5.25f, 7.0f, 13.0f, 7.0f, 13.0f)
                    path.o(7.0f, -7.75f, 7.0f, -13.0f)
                    path.g(0.0f, -3.87f, -3.13f, -7.0f, -7.0f, -7.0f)
                    path.e()
                    path.m(12.0f, 11.5f)
                    path.g(-1.38f, 0.0f, -2.5f, -1.12f, -2.5f, -2.5f)
                    path.o(1.12f, -2.5f, 2.5f, -2.5f)
                    path.o(2.5f, 1.12f, 2.5f, 2.5f)
                    path.o(-1.12f, 2.5f, -2.5f, 2.5f)
                    path.e()
                    builder.addPath(path.nodes, fill = fill)
                    button = builder.build()
                    PlaceIconCache.placeIcon = button
                }
                Composables.Icon(button, null, null, 0L, composer, 48, 12)
            }

            // Indexes 19, 20 and 21 emit identical content: the same getter, no description and
            // the same trailing numbers. The three companion instances differ only in their index
            // and identity.
            19 -> Composables.Icon(GarageScreens.getActionIcon(), null, null, 0L, composer, 48, 12)

            20 -> Composables.Icon(GarageScreens.getActionIcon(), null, null, 0L, composer, 48, 12)

            21 -> Composables.Icon(GarageScreens.getActionIcon(), null, null, 0L, composer, 48, 12)

            // The close icon comes from a getter and is paired with a localized description,
            // following the same shape as index 15.
            22 -> Composables.Icon(
                GarageScreens.closeIcon(),
                AppUtilsKt.localizeCommon(
                    locale = composer.consume(AmountFormatter.locale) as String,
                    ru = "Закрыть",
                    en = "Close"
                ),
                null, 0L, composer, 0, 12
            )

            23 -> {
                // This is cached in IconCache.addCircle, the class that also holds
                // settingsIcon for renderSettings. The same Russian and English pair is used here
                // as the icon description and in the else branch as visible text.
                var button = IconCache.addCircle
                if (button == null) {
                    val builder = iconBuilder("Filled.AddCircle")
                    val defaultFillType = PathFillType.NonZero
                    val fill = SolidColor(Color.Black)
                    val path = PathBuilder()
                    path.m(12.0f, 2.0f)
                    path.f(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.o(4.48f, 10.0f, 10.0f, 10.0f)
                    path.o(10.0f, -4.48f, 10.0f, -10.0f)
                    path.n(17.52f, 2.0f, 12.0f, 2.0f)
                    path.e()
                    path.m(17.0f, 13.0f)
                    path.j(-4.0f)
                    path.q(4.0f)
                    path.j(-2.0f)
                    path.q(-4.0f)
                    path.k(7.0f, 13.0f)
                    path.q(-2.0f)
                    path.j(4.0f)
                    path.k(11.0f, 7.0f)
                    path.j(2.0f)
                    path.q(4.0f)
                    path.j(4.0f)
                    path.q(2.0f)
                    path.e()
                    builder.addPath(path.nodes, fill = fill)
                    button = builder.build()
                    IconCache.addCircle = button
                }
                Composables.Icon(
                    button,
                    AppUtilsKt.localizeCommon(
                        locale = composer.consume(AmountFormatter.locale) as String,
                        ru = "Добавить автомобиль",
                        en = "Add car"
                    ),
                    null, 0L, composer, 0, 12
                )
            }

            // The 30 days appears only in the label text. No date range is computed here.
            25 -> Composables.Text(
                AppUtilsKt.localizeCommon(
                    locale = composer.consume(AmountFormatter.locale) as String,
                    ru = "Расходы за 30 дней",
                    en = "Costs for 30 days"
                ),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070
            )

            // This is the only icon branch that passes a modifier in the third argument, built by
            // Modifier.size(18.dp). It also uses 432 and 8 as trailing numbers instead of
            // the 48 and 12 used by the other unlabeled icons.
            26 -> Composables.Icon(
                AppIcons.getPlus(), null,
                Modifier.size(18.dp),
                0L, composer, 432, 8
            )

            else -> Composables.Text(
                AppUtilsKt.localizeCommon(
                    locale = composer.consume(AmountFormatter.locale) as String,
                    ru = "Добавить автомобиль",
                    en = "Add car"
                ),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070
            )
        }
        // Every branch reaches this return except the early skip return above.
        return Unit
    }

    /**
     * Handles index 24 alone. It repeats invoke's low-two-bit skip test but uses if/else instead
     * of an early return, so both the skip path and the render path reach the single return Unit.
     * A flags value of 2 with composer.skipping true skips, while 0 always renders.
     */
    private fun renderSettings(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The vector is cached in IconCache.settingsIcon and built only while that
            // field is null. Its two path groups are handed to the builder together with the fill.
            var button = IconCache.settingsIcon
            if (button == null) {
                val builder = iconBuilder("Filled.Settings")
                val defaultFillType = PathFillType.NonZero
                val fill = SolidColor(Color.Black)
                val path = PathBuilder()
                path.m(19.14f, 12.94f)
                path.g(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f)
                path.g(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f)
                path.l(2.03f, -1.58f)
                path.g(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f)
                path.l(-1.92f, -3.32f)
                path.g(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f)
                path.l(-2.39f, 0.96f)
                path.g(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f)
                path.k(14.4f, 2.81f)
                path.g(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f)
                path.j(-3.84f)
                path.g(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f)
                path.k(9.25f, 5.35f)
                path.f(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f)
                path.k(5.24f, 5.33f)
                path.g(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f)
                path.k(2.74f, 8.87f)
                path.f(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f)
                path.l(2.03f, 1.58f)
                path.f(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f)
                path.o(0.02f, 0.64f, 0.07f, 0.94f)
                path.l(-2.03f, 1.58f)
                path.g(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f)
                path.l(1.92f, 3.32f)
                path.g(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f)
                path.l(2.39f, -0.96f)
                path.g(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f)
                path.l(0.36f, 2.54f)
                path.g(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f)
                path.j(3.84f)
                path.g(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f)
                path.l(0.36f, -2.54f)
                path.g(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f)
                path.l(2.39f, 0.96f)
                path.g(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f)
                path.l(1.92f, -3.32f)
                path.g(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f)
                path.k(19.14f, 12.94f)
                path.e()
                path.m(12.0f, 15.6f)
                path.g(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f)
                path.o(1.62f, -3.6f, 3.6f, -3.6f)
                path.o(3.6f, 1.62f, 3.6f, 3.6f)
                path.n(13.98f, 15.6f, 12.0f, 15.6f)
                path.e()
                builder.addPath(path.nodes, fill = fill)
                button = builder.build()
                IconCache.settingsIcon = button
            }
            // The description comes from localizeCommon, so only Russian and English texts are
            // given for this icon.
            Composables.Icon(
                button,
                AppUtilsKt.localizeCommon(
                    locale = composer.consume(AmountFormatter.locale) as String,
                    ru = "Настройки",
                    en = "Settings"
                ),
                null, 0L, composer, 0, 12
            )
        }
        return Unit
    }

    /**
     * Each constant is a shared instance for one index from 0 to 27. The property name beside it
     * is only a label: what it emits depends solely on the index checks in invoke. A new index
     * needs its own branch, or it will render the Add car text through else.
     */
    companion object {
        @JvmField
        val EmailField = ComposableScreens(0)
        @JvmField
        val BackArrowIcon = ComposableScreens(1)
        @JvmField
        val ColumnContent = ComposableScreens(2)
        @JvmField
        val UpdateMileageButton = ComposableScreens(3)
        @JvmField
        val KilometresLabel = ComposableScreens(4)
        @JvmField
        val MoreVertIcon = ComposableScreens(5)
        @JvmField
        val CompletedLabel = ComposableScreens(6)
        @JvmField
        val PlaceholderIcon = ComposableScreens(7)
        @JvmField
        val DeleteRecordDialog = ComposableScreens(8)
        @JvmField
        val DeleteWarningText = ComposableScreens(9)
        @JvmField
        val ThemeColorSlot = ComposableScreens(10)
        @JvmField
        val DeleteVehicleDialog = ComposableScreens(11)
        @JvmField
        val DeleteVehicleWarning = ComposableScreens(12)
        @JvmField
        val AccountCircleIcon = ComposableScreens(13)
        @JvmField
        val HomeIcon = ComposableScreens(14)
        @JvmField
        val EditCarTitle = ComposableScreens(15)
        @JvmField
        val SynchronizationLabel = ComposableScreens(16)
        @JvmField
        val SyncIcon = ComposableScreens(17)
        @JvmField
        val PlaceIcon = ComposableScreens(18)
        @JvmField
        val ActionIconOne = ComposableScreens(19)
        @JvmField
        val ActionIconTwo = ComposableScreens(20)
        @JvmField
        val ActionIconThree = ComposableScreens(21)
        @JvmField
        val CloseButton = ComposableScreens(22)
        @JvmField
        val AddCircleIcon = ComposableScreens(23)
        /**
         * This is the only instance that invoke routes to renderSettings.
         */
        @JvmField
        val SettingsIcon = ComposableScreens(24)
        @JvmField
        val CostsLabel = ComposableScreens(25)
        @JvmField
        val PaddedContent = ComposableScreens(26)
        /**
         * Index 27 has no branch of its own and renders through else.
         */
        @JvmField
        val AddCarLabel = ComposableScreens(27)
    }
}

/** The spinner box of index 2, drawn with the library's source API. */
private val CenteredProgress: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/** The 24 dp material icon builder the vectors above are drawn into. */
private fun iconBuilder(name: String) = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)

/** The vector PathBuilder steps under the names the path code above calls them. */
private fun PathBuilder.m(x: Float, y: Float) = moveTo(x, y)
private fun PathBuilder.k(x: Float, y: Float) = lineTo(x, y)
private fun PathBuilder.l(dx: Float, dy: Float) = lineToRelative(dx, dy)
private fun PathBuilder.i(x: Float) = horizontalLineTo(x)
private fun PathBuilder.j(dx: Float) = horizontalLineToRelative(dx)
private fun PathBuilder.q(dy: Float) = verticalLineToRelative(dy)
private fun PathBuilder.f(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = curveTo(x1, y1, x2, y2, x3, y3)
private fun PathBuilder.g(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
private fun PathBuilder.n(x1: Float, y1: Float, x2: Float, y2: Float) = reflectiveCurveTo(x1, y1, x2, y2)
private fun PathBuilder.o(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = reflectiveCurveToRelative(dx1, dy1, dx2, dy2)
private fun PathBuilder.e() = close()

/** app.util's localization helpers and the sync icon cache, as this compiled-form file names their facade. */
private object AppUtilsKt {
    var syncIcon: ImageVector? = null

    fun localizeCommon(locale: String, ru: String, en: String) = app.util.localizeCommon(locale, ru, en)

    fun pickLocalized(locale: String, ru: String, en: String, es: String, bg: String, uk: String) =
        app.util.pickLocalized(locale, ru, en, es, bg, uk)
}
