/*
 * Builds the body of the account and premium bottom sheet as a composable lambda with a
 * ColumnScope receiver, which the caller places inside its sheet. The function is not composable
 * itself: it captures plain values, callbacks and caller-owned MutableState holders, and the
 * returned lambda reads those holders while composing and writes to them from click handlers, so
 * the holder's owner acts on flags such as showPaywall, showFeedbackDialog or the menu-expanded
 * states. Sections run top to bottom: title, trial banner, account and status cards, upsell or
 * premium notice, purchase buttons, optional car card, feedback, currency and language pickers,
 * cloud sync, sign-out and footer. The outer Column fills at most 90% of the available height,
 * scrolls, and is padded for the navigation bar and the on-screen keyboard.
 */
package app.garage.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.garage.sync.CloudSyncHeader
import app.garage.sync.CloudSyncRow
import app.util.SectionDivider
import app.util.localize
import app.util.localizeCommon
import app.util.toLocale as localeFor
import com.talvara.app.data.cloud.V2Repository
import java.util.Currency

/**
 * Content of the premium / account bottom sheet.
 */
fun premiumSheetContent(
    title: String,
    isTrialActive: Boolean,
    isPremium: Boolean,
    errorMessage: String?,
    onRestorePurchases: () -> Unit,
    onManageSubscription: () -> Unit,
    car: V2Repository.UserCarV2?,
    viewModel: AccountDependencies,
    language: String,
    onSynced: () -> Unit,
    onSignOut: () -> Unit,
    accountEmail: String,
    statusTitle: String,
    premiumStatus: String,
    freeStatus: String,
    statusFooter: String,
    showPaywall: MutableState<Boolean>,
    subscriptionNote: String,
    showFeedbackDialog: MutableState<Boolean>,
    feedbackText: MutableState<String>,
    currencies: List<Currency>,
    currencyQuery: MutableState<String>,
    currencyMenuExpanded: MutableState<Boolean>,
    currencyLabel: String,
    onCurrencySelected: (Currency) -> Unit,
    languageMenuExpanded: MutableState<Boolean>,
    languageLabel: String,
    onLanguageSelected: (String) -> Unit,
    isSyncing: MutableState<Boolean>,
    syncStatus: MutableState<String>,
    versionTapCount: MutableIntState,
    showEasterEgg: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxHeight(0.9f)
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .imePadding()
            .padding(20.dp)
    ) {
        Text(text = title, style = MaterialTheme.typography.headlineSmall)
        SectionDivider(null)
        // The trial banner is independent of isPremium, so both the banner and either premium
        // branch below can show together.
        if (isTrialActive) {
            PremiumTrialBanner()
        }
        Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = localize(language, "\u0410\u043a\u043a\u0430\u0443\u043d\u0442", "Account"), style = MaterialTheme.typography.labelMedium)
                Text(text = accountEmail)
            }
        }
        Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = statusTitle)
                // Only the middle line depends on isPremium; the title and footer texts are shown
                // for both states.
                Text(text = if (isPremium) premiumStatus else freeStatus)
                Text(text = statusFooter)
            }
        }
        // Free users get the upsell text and a button; premium users get only a confirmation line.
        // The upsell text takes its language from LocalLanguage.current, not from the language
        // parameter used elsewhere.
        if (!isPremium) {
            Text(
                text = localize(
                    LocalLanguage.current,
                    "Premium \u043e\u0442\u043a\u0440\u044b\u0432\u0430\u0435\u0442 \u0442\u043e\u043f\u043b\u0438\u0432\u043e, \u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u044b \u0438 \u0431\u043e\u043b\u044c\u0448\u0435 \u0434\u0432\u0443\u0445 \u0437\u0430\u043f\u0438\u0441\u0435\u0439 \u043e\u0431\u0441\u043b\u0443\u0436\u0438\u0432\u0430\u043d\u0438\u044f \u0441 \u0438\u043d\u0442\u0435\u0440\u0432\u0430\u043b\u043e\u043c.",
                    "Unlock fuel, documents and more than two service intervals."
                ),
                modifier = Modifier.padding(vertical = 8.dp),
                style = MaterialTheme.typography.bodyMedium
            )
            // Only raises the caller's flag; showing the paywall is left to whoever observes
            // showPaywall.
            Button(onClick = { showPaywall.value = true }, modifier = Modifier.fillMaxWidth()) {
                Text(text = localize(language, "\u041f\u043e\u043b\u0443\u0447\u0438\u0442\u044c Premium", "Get Premium"))
            }
        } else {
            // Unlike the two-text localize calls, localizeCommon receives five variants of the
            // same sentence here.
            Text(
                text = localizeCommon(
                    LocalLanguage.current,
                    "\u0412\u0441\u0435 \u0444\u0443\u043d\u043a\u0446\u0438\u0438 Premium \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u044b \u0441 \u0430\u043a\u0442\u0438\u0432\u043d\u043e\u0439 \u043f\u043e\u0434\u043f\u0438\u0441\u043a\u043e\u0439.",
                    "All Premium features are available with an active subscription.",
                    "Todas las funciones Premium est\u00e1n disponibles con una suscripci\u00f3n activa.",
                    "\u0412\u0441\u0438\u0447\u043a\u0438 Premium \u0444\u0443\u043d\u043a\u0446\u0438\u0438 \u0441\u0430 \u0434\u043e\u0441\u0442\u044a\u043f\u043d\u0438 \u0441 \u0430\u043a\u0442\u0438\u0432\u0435\u043d \u0430\u0431\u043e\u043d\u0430\u043c\u0435\u043d\u0442.",
                    "\u0423\u0441\u0456 \u0444\u0443\u043d\u043a\u0446\u0456\u0457 Premium \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0456 \u0437 \u0430\u043a\u0442\u0438\u0432\u043d\u043e\u044e \u043f\u0456\u0434\u043f\u0438\u0441\u043a\u043e\u044e."
                ),
                modifier = Modifier.padding(vertical = 8.dp),
                color = MaterialTheme.colorScheme.primary
            )
        }
        // Rendered only for a non-null message; an empty string still adds a padded, empty line.
        if (errorMessage != null) {
            Text(
                text = errorMessage,
                modifier = Modifier.padding(vertical = 8.dp),
                color = MaterialTheme.colorScheme.error
            )
        }
        OutlinedButton(onClick = onRestorePurchases, modifier = Modifier.fillMaxWidth()) {
            Text(text = "Restore purchases")
        }
        Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Text(text = subscriptionNote, modifier = Modifier.padding(16.dp))
        }
        OutlinedButton(onClick = onManageSubscription, modifier = Modifier.fillMaxWidth()) {
            Text(text = "Manage subscription")
        }
        // The car card appears only when a car is passed in.
        if (car != null) {
            Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = localize(language, "\u0410\u0432\u0442\u043e\u043c\u043e\u0431\u0438\u043b\u044c", "Car"),
                        style = MaterialTheme.typography.labelMedium
                    )
                    Text(text = car.name)
                }
                // Card content is a ColumnScope, so this block stacks below the label and name
                // column inside the same card.
                UserCarCardContent(language, car)
            }
        }
        // The draft is cleared before the dialog opens, so each opening starts with an empty field
        // rather than the previous text.
        OutlinedButton(
            onClick = {
                feedbackText.value = ""
                showFeedbackDialog.value = true
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = localize(language, "\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043e\u0442\u0437\u044b\u0432", "Send feedback"))
        }
        // The Box anchors the dropdown to the button so the menu opens at the button's position.
        Box(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
            // Opening the menu resets the query, so the full list shows on every opening even if
            // the last search was left in the field.
            OutlinedButton(
                onClick = {
                    currencyQuery.value = ""
                    currencyMenuExpanded.value = true
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = currencyLabel)
            }
            // Matches the trimmed query against the currency code or its localized name
            val filteredCurrencies = currencies.filter { currency ->
                val query = currencyQuery.value.trim()
                // A blank query keeps every currency. Otherwise, for example, the query " eur " is
                // trimmed to "eur" and matches the code "EUR" case-insensitively; a name fragment
                // matches against the display name in the locale that localeFor derives from
                // language.
                query.isBlank() ||
                    currency.currencyCode.contains(query, ignoreCase = true) ||
                    currency.getDisplayName(localeFor(language)).contains(query, ignoreCase = true)
            }
            // The height cap keeps a long currency list inside the menu, which scrolls instead of
            // growing past 500 dp.
            DropdownMenu(
                expanded = currencyMenuExpanded.value,
                onDismissRequest = { currencyMenuExpanded.value = false },
                modifier = Modifier.heightIn(max = 500.dp)
            ) {
                // Typing updates the shared query; the filter above reads that state, so the list
                // is recomputed on the next recomposition.
                OutlinedTextField(
                    value = currencyQuery.value,
                    onValueChange = { currencyQuery.value = it },
                    singleLine = true
                )
                // Choosing a currency reports it and closes the menu; the query is left as typed
                // until the next opening clears it.
                filteredCurrencies.forEach { currency ->
                    DropdownMenuItem(
                        text = { Text(text = "${currency.currencyCode} \u2014 ${currency.getDisplayName(localeFor(language))}") },
                        onClick = {
                            onCurrencySelected(currency)
                            currencyMenuExpanded.value = false
                        }
                    )
                }
            }
        }
        Box(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            OutlinedButton(
                onClick = { languageMenuExpanded.value = true },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = languageLabel)
            }
            DropdownMenu(
                expanded = languageMenuExpanded.value,
                onDismissRequest = { languageMenuExpanded.value = false }
            ) {
                // The menu offers exactly these five codes, shown uppercased, for example "bg" as
                // "BG"; the chosen code goes to onLanguageSelected unchanged.
                listOf("ru", "en", "es", "bg", "uk").forEach { code ->
                    DropdownMenuItem(
                        text = { Text(text = code.uppercase()) },
                        onClick = {
                            onLanguageSelected(code)
                            languageMenuExpanded.value = false
                        }
                    )
                }
            }
        }
        CloudSyncHeader()
        // Passes the current syncing flag and status text as plain values, so this row recomposes
        // when either state changes; the action calls syncNow with the sheet's language and the
        // onSynced callback.
        CloudSyncRow(
            isSyncing.value,
            syncStatus.value,
            { viewModel.syncNow(language, onSynced) }
        )
        OutlinedButton(
            onClick = onSignOut,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
        ) {
            Text(text = "Sign out")
        }
        Text(
            text = "From Bulgaria with love",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .clickable {
                    // Every tap increments the counter and sets the flag to true; no threshold is
                    // checked here, so how the count is used is up to the state's owner.
                    versionTapCount.intValue += 1
                    showEasterEgg.value = true
                },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelMedium
        )
        // The test tag lets UI tests find this label by tag instead of by its text.
        Text(
            text = "AutoKeeply 1.0.24 (25)",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .testTag("app-version"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall
        )
        // Leaves a bottom gap so the last label is not flush with the end of the scrolled content.
        Spacer(modifier = Modifier.height(12.dp))
    }
}
