/*
 * Emits one of six Compose bodies from a single Function3 object. The integer variant, fixed at
 * construction, picks the branch inside invoke, and the untyped fields first, second and third
 * carry that branch's inputs. Each branch first tests the changed flags and may skip to the group
 * end. Otherwise it builds text, layout nodes and a click callback, caching the callback through
 * rememberedValue and updateRememberedValue inside a replace group so it survives recomposition
 * until a watched input changes. Inputs are cast to the types each branch expects, so callers must
 * pair the variant with matching arguments.
 */
package app.garage.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.garage.i18n.Translations
import app.garage.update.UpdateCheckAction
import app.garage.update.UpdateChecker
import app.garage.update.UpdateSingletons
import com.talvara.app.data.Car

/**
 * Instances act as a three-argument function: invoke receives a scope, a Composer and a
 * changed-flags number, and the stored fields supply everything else the chosen body needs.
 */
class CarSummaryCard : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Values 0 to 4 select the numbered branches of invoke; any other value, including the 5 set
     * by the three-argument constructor, runs the else branch.
     */
    @JvmField val variant: Int
    /**
     * first, second and third have no fixed type and each branch casts them differently, e.g.
     * first is a List of strings in variant 0, a nullable Car in 1, a String in 2, a Function1 in
     * 3, a Car in 4 and an UpdateChecker otherwise.
     */
    @JvmField val first: Any?
    @JvmField val third: Any?
    @JvmField val second: Any?

    constructor(first: UpdateChecker, third: String, second: MutableState<*>) {
        // Variant 5 sends invoke to its else branch, which reads first as UpdateChecker, third as
        // a String and second as a MutableState, matching this constructor's parameter types.
        variant = 5
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Nothing is checked here; a value that does not fit the casts of the chosen variant fails
     * only when invoke runs, e.g. variant 2 needs second to be a String and third a
     * java.util.ArrayList.
     */
    constructor(first: Any?, second: Any?, third: Any?, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
    }

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Each variant renders a different composable body.
        when (variant) {
            0 -> {
                val composer = composerArg as Composer
                // Worked skip test: flags 16 gives 16 and 0x11 = 16, so the body is skipped if the
                // composer is skipping; flags 17 gives 17 and 0x11 = 17, so the body always runs.
                val flags = (changedArg as Number).toInt()
                // Skip when nothing changed and the composer allows skipping.
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Options are handled in list order; an empty list emits nothing and the
                    // branch still returns Unit.
                    for (option in first as List<String>) {
                        // content is built before the replace group opens and is passed as the
                        // first argument of the call that ends each loop pass.
                        val content = P.f_2.b(283039564, ComposableSingletonLine(option, 22), composer)
                        // startReplaceGroup opens a group that endReplaceGroup closes before the button is
                        // emitted; the two calls must stay paired.
                        composer.startReplaceGroup(134323962)
                        val changed = composer.changed(option)
                        var rememberedValue = composer.rememberedValue()
                        // The callback is rebuilt only when option changed or the slot still holds
                        // Composer.Empty; otherwise the stored one is reused across recompositions.
                        if (changed || rememberedValue === Composer.Empty) {
                            // Only option is watched, so if second or third later refer to
                            // different MutableState objects while option stays equal, the cached
                            // callback keeps the states it captured first.
                            rememberedValue = SetStringAction(option, second as MutableState<*>, third as MutableState<*>, 1)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        val onClick = rememberedValue as () -> Unit
                        composer.endReplaceGroup()
                        // One call is made per option, e.g. three options give three calls.
                        E.s_2.b(content, onClick, null, null, null, false, null, null, null, composer, 6, 508)
                    }
                }
                return Unit
            }
            // Emits a row holding a mileage text, an element built from the row scope and a button
            // whose callback depends on the car and the second state.
            1 -> {
                val composer = composerArg as Composer
                val flags = (changedArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = T.n_2.a
                    val padded = androidx.compose.foundation.layout.b_2.i(modifier, 20f)
                    val alignment = T.b_2.r
                    // The measure policy, compound key hash, composition locals and materialized
                    // modifier are all read before the node starts and are applied to it
                    // afterwards.
                    val rowMeasurePolicy = r.S_2.a(r.j_2.a, alignment, composer, 48)
                    val compositeKey = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = T.a_2.d(composer, padded)
                    val nodeFactory = r0.j_2.b
                    // startReusableNode must be balanced by the endNode that closes this branch;
                    // on the first composition the composer is inserting and creates a node from
                    // nodeFactory, otherwise useNode reuses the existing one.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, locals, composite key and modifier are applied in that
                    // order, the same order variant 2 uses with its named setters.
                    H.d_2.T(composer, r0.j_2.f, rowMeasurePolicy)
                    H.d_2.T(composer, r0.j_2.e, locals)
                    val setCompositeKey = r0.j_2.g
                    // The composite key is written on the first pass while inserting, or when the
                    // stored value no longer equals it.
                    if (composer.inserting || composer.rememberedValue() != compositeKey) {
                        com.revenuecat.purchases.paywalls.components.common.a_2.q(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    H.d_2.T(composer, r0.j_2.d, materialized)
                    val rowScope = r.U_2.a
                    // car may be null here; the text then reads "0 km", while a car with mileage
                    // 12500 reads "12500 km".
                    val car = first as Car?
                    val mileageText = "${car?.mileage ?: 0} km"
                    // textStyle is field e of the value consumed from the composition, so it
                    // follows whatever that local provides at this point.
                    val textStyle = (composer.consume(E.W3_2.a) as E.V3_2).e
                    E.P3_2.b(mileageText, null, 0L, 0L, null, F0.k_2.m, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
                            composer, 196608, 0, 65502)
                    r.c_2.b(composer, r.U_2.a(rowScope, modifier, 1.0f))
                    composer.startReplaceGroup(232395065)
                    val state = second as MutableState<*>
                    // Non-short-circuit or runs both changed checks on every pass, even when the first
                    // already reports a change.
                    val changed = composer.changed(state) or composer.changed(car)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        // The callback captures car and both states, but only car and the second
                        // state are watched, so a new third state alone does not rebuild it.
                        rememberedValue = ActionButtonContent(car as Any?, state as Any?, (third as MutableState<*>) as Any?, 1)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    composer.endReplaceGroup()
                    // The button content is taken from CarSummarySingletons.buttonContent rather
                    // than built from this instance's fields.
                    E.t1_2.i(onClick, null, false, null, null, null, null, null, null, CarSummarySingletons.buttonContent, composer, 805306368, 510)
                    // Closes the row started by startReusableNode above.
                    composer.endNode()
                }
                return Unit
            }
            // Emits a row that nests a column with a translated heading and a record count,
            // followed by first as a separate text.
            2 -> {
                val composer = composerArg as Composer
                val flags = (changedArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = T.n_2.a
                    val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
                    val spacing = 16f
                    // spacing is passed twice, so both of those arguments get the same 16f.
                    val padded = androidx.compose.foundation.layout.b_2.j(fillMaxWidth, spacing, spacing)
                    val alignment = T.b_2.r
                    val rowMeasurePolicy = r.S_2.a(r.j_2.a, alignment, composer, 48)
                    val compositeKey = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = T.a_2.d(composer, padded)
                    val nodeFactory = r0.j_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = r0.j_2.f
                    H.d_2.T(composer, setMeasurePolicy, rowMeasurePolicy)
                    val setLocals = r0.j_2.e
                    H.d_2.T(composer, setLocals, locals)
                    val setCompositeKey = r0.j_2.g
                    if (composer.inserting || composer.rememberedValue() != compositeKey) {
                        com.revenuecat.purchases.paywalls.components.common.a_2.q(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    val setModifier = r0.j_2.d
                    H.d_2.T(composer, setModifier, materialized)
                    // The column's node, measure policy, key and locals are prepared only after
                    // the row node has been started and its properties set, so the column nests
                    // inside the row.
                    val weighted = r.U_2.a(r.U_2.a, modifier, 1.0f)
                    val columnMeasurePolicy = r.r_2.a(r.j_2.c, T.b_2.t, composer, 0)
                    // The column reads its own key hash and locals and applies them with the row's
                    // setters; its key is written only while inserting or when the remembered
                    // value differs.
                    val columnKey = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = T.a_2.d(composer, weighted)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    H.d_2.T(composer, setMeasurePolicy, columnMeasurePolicy)
                    H.d_2.T(composer, setLocals, columnLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKey) {
                        com.revenuecat.purchases.paywalls.components.common.a_2.q(columnKey, composer, columnKey, setCompositeKey)
                    }
                    H.d_2.T(composer, setModifier, columnModifier)
                    val language = second as String
                    // Translations.ruOrEn receives language with a Russian string first and an
                    // English string second.
                    E.P3_2.b(Translations.ruOrEn(language, "Общие расходы за период", "Total spending for period"),
                            null, 0L, 0L, null, F0.k_2.l, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 196608, 0, 131038)
                    // The count is the size of third, e.g. 7 entries give "7 " followed by the
                    // phrase Translations.localized picks from five candidates passed in Russian,
                    // English, Spanish, Bulgarian and Ukrainian order.
                    E.P3_2.b((third as java.util.ArrayList<*>).size.toString() + " " + Translations.localized(language,
                            "записей · основная валюта", "records · main currency", "registros · moneda principal",
                            "записа · основна валута", "записів · основна валюта"),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                            0, 131070)
                    // Closes the column; the primary-colored text below lands in the row, which
                    // the next endNode closes.
                    composer.endNode()
                    val fontWeight = F0.k_2.m
                    // primaryColor is read through composer.consume after the column closes and is
                    // passed only to the text showing first.
                    val primaryColor = (composer.consume(E.o0.a) as E.m0_2).a
                    E.P3_2.b(first as String, null, primaryColor, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 196608, 0, 131034)
                    // Closes the row; with the earlier endNode this balances both
                    // startReusableNode calls.
                    composer.endNode()
                }
                return Unit
            }
            // Caches a click callback built from the onSelect function and the second state, and
            // attaches a label built from third.
            3 -> {
                val composer = composerArg as Composer
                val flags = (changedArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1975878639)
                    val onSelect = first as Function1<*, *>
                    val changed = composer.changed(onSelect)
                    var rememberedValue = composer.rememberedValue()
                    // Only onSelect is watched; a different second state with the same onSelect
                    // keeps the cached ActionCallback.
                    if (changed || rememberedValue === Composer.Empty) {
                        rememberedValue = ActionCallback(onSelect, second as MutableState<*>, 1)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    composer.endReplaceGroup()
                    // The modifier argument is the same value variant 2 names fillMaxWidth.
                    E.t1_2.j(onClick, androidx.compose.foundation.layout.c_2.a, false, null, null, null, null,
                            null, null, P.f_2.b(-1256570238, ExpenseLabel(third as String, 2), composer), composer, 805306416, 508)
                }
                return Unit
            }
            4 -> {
                val composer = composerArg as Composer
                val flags = (changedArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // first must be a non-null Car here; a null value makes this cast throw
                    // NullPointerException.
                    val car = first as Car
                    // name and model are joined with one space, e.g. "Family" and "Wagon" give
                    // "Family Wagon".
                    val title = car.name + " " + car.model
                    // typography is consumed twice, and the two texts take different fields of the
                    // result, k for the title and l for the notice.
                    val typography = E.W3_2.a
                    E.P3_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.consume(typography) as E.V3_2).k, composer, 0, 0, 65534)
                    val language = second as String
                    E.P3_2.b(Translations.localized(language,
                            "Старые записи сохранятся. Это добавит структурированный профиль автомобиля в каталог.",
                            "Your old records stay untouched. This adds a structured vehicle profile to the catalog.",
                            "Tus registros anteriores se conservarán. Esto añadirá un perfil estructurado del vehículo al catálogo.",
                            "Старите записи ще се запазят. Това ще добави структуриран профил на автомобила в каталога.",
                            "Старі записи збережуться. Це додасть структурований профіль автомобіля до каталогу."),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.consume(typography) as E.V3_2).l, composer, 0, 0, 65534)
                    composer.startReplaceGroup(-599851143)
                    val onSelect = third as Function1<*, *>
                    // Both changed checks always run, so a new car or a new onSelect rebuilds the
                    // callback.
                    val changed = composer.changed(onSelect) or composer.changed(car)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        rememberedValue = CarSelectAction(onSelect, car, 2)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    composer.endReplaceGroup()
                    // The button label is ExpenseLabel built from language, so it follows the same
                    // language as the notice above.
                    E.t1_2.b(onClick, null, false, null, null, null, null, null, null,
                            P.f_2.b(-176020449, ExpenseLabel(language, 3), composer), composer, 805306368, 510)
                }
                return Unit
            }
            else -> {
                // Runs for variant 5 and for any value outside 0 to 4.
                val composer = composerArg as Composer
                val flags = (changedArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val versionLabel = third as String
                    val updateChecker = first as UpdateChecker
                    // The version label feeds both the first content lambda and
                    // ScreenContentLambda, which also receives updateChecker and the second state.
                    E.d1_2.a(P.f_2.b(1318831020, ScreenTextContent(versionLabel, 19), composer), null, null,
                            P.f_2.b(-1566044625, ScreenContentLambda(versionLabel, updateChecker, second as MutableState<*>, 6), composer),
                            UpdateSingletons.leadingContent, null, null, 0.0f, 0.0f, composer, 27654, 486)
                    composer.startReplaceGroup(-805491599)
                    // changedInstance compares updateChecker by identity, so an equal but distinct
                    // UpdateChecker object still rebuilds UpdateCheckAction.
                    val changed = composer.changedInstance(updateChecker)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        rememberedValue = UpdateCheckAction(updateChecker, 1)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    composer.endReplaceGroup()
                    // The modifier chain starts from T.n_2.a with 12f and carries the string
                    // "check-app-update"; the label is ExpenseLabel built from the version label.
                    E.t1_2.j(onClick,
                            androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.b_2.k(T.n_2.a, 12f,
                            0.0f, 2), "check-app-update"), false, null, null, null, null, null, null,
                            P.f_2.b(-1377589493, ExpenseLabel(versionLabel, 10), composer), composer, 805306416, 508)
                }
                // Every branch, whether skipped or not, returns Unit.
                return Unit
            }
        }
    }
}
