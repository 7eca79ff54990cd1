/*
 * Draws Compose content inside a column scope, chosen by kind. Kinds 0 to 2 are currency
 * dropdowns: each is a single-line search field followed by one menu item per currency code. Any
 * other kind draws a titled card with a close button. The five untyped slots are cast separately
 * in each branch, so each kind needs its own arrangement of arguments. The secondary constructors
 * fix that arrangement for kinds 1 and 2.
 */
package app.garage.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import java.util.ArrayList
import java.util.Currency

/**
 * Content lambda shared by the currency dropdown menus (kinds 0 to 2) and the
 * closable setup card (any other kind); [kind] selects which one is drawn.
 */
internal class ComposeLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val kind: Int,
) : Function3<ColumnScope, Composer, Int, Unit> {
  /**
   * Builds kind 1: slot three is the selected currency state, slot four the open flag and slot
   * five the heading text, matching the casts in branch 1.
   */
  constructor(
      currencies: ArrayList<Currency>,
      query: MutableState<String>,
      heading: String,
      selected: MutableState<Currency>,
      open: MutableState<Boolean>,
  ) : this(currencies, query, selected, open, heading, 1)
  /**
   * Builds kind 2: slot three is the open flag, slot four the label and slot five a callback that
   * receives the picked currency instead of a state.
   */
  constructor(
      currencies: ArrayList<Currency>,
      query: MutableState<String>,
      label: String,
      selected: (Currency) -> Unit,
      open: MutableState<Boolean>,
  ) : this(currencies, query, open, label, selected, 2)
  /**
   * Each cast assumes its kind's slot layout, so a mismatched arrangement throws
   * ClassCastException when the content is drawn or an item is clicked.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(column: ColumnScope, composer: Composer, changedValue: Int) {
    when (kind) {
      // Kind 0 reads its label from a State, so the label can change between compositions; slot
      // four is the selected currency and slot five the open flag.
      0 -> {
        // Skips only when changedValue masked with 0x11 equals 16 and the composer allows
        // skipping; for example 0x10 can skip, while 0x11 or 0x00 redraw.
        if ((changedValue and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          OutlinedTextField(
              value = (second as MutableState<String>).value,
              onValueChange = { (second as MutableState<String>).value = it },
              modifier = Modifier.padding(8.dp),
              singleLine = true,
              label = { Text((third as State<String>).value) },
          )
          (first as ArrayList<Currency>).forEach { body ->
            DropdownMenuItem(
                text = { Text(body.currencyCode) },
                onClick = { (fourth as MutableState<Currency>).value = body; (fifth as MutableState<Boolean>).value = false },
            )
          }
        }
      }
      // Kind 1 adds a search icon and a text keyboard; choosing an item stores the currency and
      // closes the menu by clearing the open flag.
      1 -> {
        if ((changedValue and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          OutlinedTextField(
              value = (second as MutableState<String>).value,
              onValueChange = { (second as MutableState<String>).value = it },
              modifier = Modifier.padding(8.dp),
              singleLine = true,
              label = { Text(fifth as String) },
              leadingIcon = { Icon(imageVector = Icons.Filled.Search, contentDescription = null) },
              keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
          )
          (first as ArrayList<Currency>).forEach { body ->
            DropdownMenuItem(
                text = { Text(body.currencyCode) },
                onClick = { (third as MutableState<Currency>).value = body; (fourth as MutableState<Boolean>).value = false },
            )
          }
        }
      }
      // Kind 2 hands the choice to the callback before clearing the open flag.
      2 -> {
        if ((changedValue and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          OutlinedTextField(
              value = (second as MutableState<String>).value,
              onValueChange = { (second as MutableState<String>).value = it },
              modifier = Modifier.padding(8.dp),
              singleLine = true,
              label = { Text(fourth as String) },
              leadingIcon = { Icon(imageVector = Icons.Filled.Search, contentDescription = null) },
              keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
          )
          (first as ArrayList<Currency>).forEach { body ->
            DropdownMenuItem(
                text = { Text(body.currencyCode) },
                onClick = { (fifth as (Currency) -> Unit).invoke(body); (third as MutableState<Boolean>).value = false },
            )
          }
        }
      }
      else -> {
        // In the card, slot one is the body content drawn below the header, slot two the title,
        // slot three the view model, slot four the key passed to dismiss and used in the test tag,
        // and slot five the close icon's description.
        if ((changedValue and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          Column(
              modifier = Modifier.padding(16.dp),
              verticalArrangement = Arrangement.spacedBy(8.dp),
          ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
              // The weight fills the remaining width, which pushes the close button to the row's
              // end.
              Text(text = second as String, modifier = Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
              // With the key fuel, the tag becomes setup-close-fuel, and a click asks the view
              // model to dismiss that same key.
              IconButton(
                  onClick = { (third as SetupViewModel).dismiss(fourth as String) },
                  modifier = Modifier.testTag("setup-close-${fourth}"),
              ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = fifth as String,
                )
              }
            }
            (first as @Composable ColumnScope.() -> Unit).invoke(this)
          }
        }
      }
    }
  }
}
