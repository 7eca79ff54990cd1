/*
 * Supplies composable bodies for a tab bar and two menus as a Function3 of receiver, Composer and
 * changed flags, with kind choosing the body. Kind 0 lays out four localized tabs, reading the
 * language from state and the selected index through the MutableIntState in payload. Kind 1 shows
 * one menu item whose click handler is built from the function in payload and from state. Kind 2
 * shows one item per supported language, and a click hands that language code to payload and then
 * sets state to false. Every click handler is stored with the composer and rebuilt only when its
 * keys change.
 */
package app.garage.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.util.localizeCommon
import app.util.pickLocalized

class TabBarMenuContent : Function3<Any?, Composer, Int, Unit> {
    private val kind: Int
    private val state: Any?
    private val payload: Any?

    constructor(payload: Function<*>, state: MutableState<*>, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.state = state
    }

    constructor(state: Any?, kind: Int, payload: Any?) {
        this.kind = kind
        this.state = state
        this.payload = payload
    }

    override fun invoke(receiver: Any?, composer: Composer, changed: Int) {
        val empty = Composer.Empty
        when (kind) {
            0 -> {
                // The receiver is the scope every tab item is drawn in, and its change status is
                // tracked in the low bits of dirty.
                val scope = receiver as r.U_2
                var dirty = changed
                // When the caller leaves the scope's change bits unset, the composer is asked: 4
                // if composer.changed reports the scope changed, 2 otherwise.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (!composer.changed(scope)) 2 else 4
                }
                // The body is skipped only when these masked bits equal 18 and the composer allows
                // it.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val loc = state as MutableState<*>
                    val garageLabel = localizeCommon(loc.value as String, "Гараж", "Garage")
                    val garageIcon = a.a_2.z()
                    val fuelLabel = localizeCommon(loc.value as String, "Топливо", "Fuel")
                    val fuelIcon = R3.r_2.y()
                    val historyLabel = localizeCommon(loc.value as String, "История", "History")
                    // The history icon is built once and cached
                    var history = p2.a_2.d
                    if (history == null) {
                        val builder = g0.d_2("Filled.History")
                        val fill = a0.S_2(a0.u_2.b)
                        val path = H.W0_2(3, false)
                        path.m(13.0f, 3.0f)
                        path.g(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
                        path.k(1.0f, 12.0f)
                        path.l(3.89f, 3.89f)
                        path.l(0.07f, 0.14f)
                        path.k(9.0f, 12.0f)
                        path.k(6.0f, 12.0f)
                        path.g(0.0f, -3.87f, 3.13f, -7.0f, 7.0f, -7.0f)
                        path.o(7.0f, 3.13f, 7.0f, 7.0f)
                        path.o(-3.13f, 7.0f, -7.0f, 7.0f)
                        path.g(-1.93f, 0.0f, -3.68f, -0.79f, -4.94f, -2.06f)
                        path.l(-1.42f, 1.42f)
                        path.f(8.27f, 19.99f, 10.51f, 21.0f, 13.0f, 21.0f)
                        path.g(4.97f, 0.0f, 9.0f, -4.03f, 9.0f, -9.0f)
                        path.o(-4.03f, -9.0f, -9.0f, -9.0f)
                        path.e()
                        path.m(12.0f, 8.0f)
                        path.q(5.0f)
                        path.l(4.28f, 2.54f)
                        path.l(0.72f, -1.21f)
                        path.l(-3.5f, -2.08f)
                        path.k(13.5f, 8.0f)
                        path.k(12.0f, 8.0f)
                        path.e()
                        // The built result is written back to the cache, so the null check passes
                        // on later compositions.
                        g0.d_2.a(builder, path.h, fill)
                        history = builder.b()
                        p2.a_2.d = history
                    }
                    // List order fixes each tab's index, so reordering the pairs changes which tab
                    // a given index selects.
                    val tabItems = listOf(Pair(garageLabel, garageIcon), Pair(fuelLabel, fuelIcon), Pair(historyLabel, history), Pair(localizeCommon(loc.value as String, "Документы", "Documents"), R3.r_2.v()))
                    tabItems.forEachIndexed { index, item ->
                        val nav = payload as MutableIntState
                        // Only the item whose position equals nav.d() is selected; if it returns
                        // 2, the third pair, History, is highlighted and the other three are not.
                        val selected = nav.d() == index
                        // Remembered click handler, recreated when the index changes
                        composer.startReplaceGroup(-2068920915)
                        val indexChanged = composer.changed(index)
                        var onClick = composer.rememberedValue()
                        // On the first pass rememberedValue returns Composer.Empty, so the handler
                        // is built then, and it is built again whenever index differs from the
                        // value recorded last time.
                        if (indexChanged || onClick === empty) {
                            onClick = SelectIndexAction(index, nav)
                            composer.updateRememberedValue(onClick)
                        }
                        // This closes the group opened by startReplaceGroup above, and every such group needs
                        // a matching endReplaceGroup.
                        composer.endReplaceGroup()
                        // Icon and label content wrap the same pair and differ only in the
                        // NavItemContent kind and the key passed with them.
                        val iconContent = P.f_2.b(-1063127206, NavItemContent(item, 0), composer)
                        val labelContent = P.f_2.b(1795227421, NavItemContent(item, 1), composer)
                        val colorSchemeLocal = E.o0.a
                        // Three colors come from the current color scheme, and one fixed color is
                        // used for all unselected and disabled states.
                        var indicatorColor = (composer.consume(colorSchemeLocal) as E.m0_2).c
                        var selectedIconColor = (composer.consume(colorSchemeLocal) as E.m0_2).d
                        var selectedTextColor = (composer.consume(colorSchemeLocal) as E.m0_2).a
                        val unselectedColor = a0.u_2.g
                        // Defaults taken from the same scheme replace any of these colors that is
                        // left unspecified.
                        val defaults = E.t1_2.p(composer.consume(colorSchemeLocal) as E.m0_2)
                        // 16L is the packed value of an unspecified color
                        if (selectedIconColor == 16L) {
                            selectedIconColor = defaults.a
                        }
                        if (selectedTextColor == 16L) {
                            selectedTextColor = defaults.b
                        }
                        if (indicatorColor == 16L) {
                            indicatorColor = defaults.c
                        }
                        // If the fixed color were unspecified, each of the four unselected and
                        // disabled colors would fall back to its own default.
                        val unselectedIconColor = if (unselectedColor != 16L) unselectedColor else defaults.d
                        val unselectedTextColor = if (unselectedColor != 16L) unselectedColor else defaults.e
                        val disabledIconColor = if (unselectedColor != 16L) unselectedColor else defaults.f
                        val disabledTextColor = if (unselectedColor != 16L) unselectedColor else defaults.g
                        // Draws the tab, passing the scope's change bits from dirty on in the low
                        // bits of the final flags argument.
                        E.r2_2.b(
                            scope, selected, onClick as Function0<*>, iconContent, null, false, labelContent, true,
                            E.h2_2(selectedIconColor, selectedTextColor, indicatorColor, unselectedIconColor, unselectedTextColor, disabledIconColor, disabledTextColor),
                            null, composer, (dirty and 0xe) or 0xd80c00
                        )
                    }
                }
                Unit
            }
            1 -> {
                // Unlike kind 0, this body does not check the receiver, so skipping depends only
                // on the changed bits given by the caller and on the composer.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val itemText = MenuLambdas.itemText
                    composer.startReplaceGroup(606557266)
                    val logout = payload as Function0<*>
                    val logoutChanged = composer.changed(logout)
                    var onClick = composer.rememberedValue()
                    if (logoutChanged || onClick === empty) {
                        // The handler is keyed on the logout function only, so a new state
                        // instance paired with the same function keeps the old handler.
                        onClick = StateSetterLambda(logout, state as MutableState<*>, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    // The item text and icon come from shared values in MenuLambdas, so every
                    // instance of kind 1 draws the same label and icon.
                    E.s_2.b(itemText, onClick as Function0<*>, null, MenuLambdas.itemIcon, null, false, null, null, null, composer, 3078, 500)
                }
                Unit
            }
            2 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // There are five fixed code and label pairs, and each one gets its own item,
                    // label content and remembered handler in this order.
                    listOf(Pair("ru", "Русский"), Pair("en", "English"), Pair("es", "Español"), Pair("bg", "Български"), Pair("uk", "Українська")).forEach { it ->
                        val code = it.first
                        val label = it.second
                        val labelContent = P.f_2.b(-1265574248, TextContent(label, 3), composer)
                        composer.startReplaceGroup(-889730245)
                        val onSelect = payload as Function1<*, *>
                        // The non-short-circuit or runs both changed calls on every pass; each
                        // call records its argument with the composer, so skipping one would shift
                        // the values compared later.
                        val selectChanged = composer.changed(onSelect) or composer.changed(code)
                        var onClick = composer.rememberedValue()
                        if (selectChanged || onClick === empty) {
                            // Kind 5 of ActionCallback passes the code to the selection function
                            // and then sets state to false.
                            onClick = ActionCallback(onSelect, code, state as MutableState<*>, 5)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        E.s_2.b(labelContent, onClick as Function0<*>, null, null, null, false, null, null, null, composer, 6, 508)
                    }
                }
                Unit
            }
        }
    }
}
