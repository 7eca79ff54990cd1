/*
 * Wraps one string argument in a function whose kind picks the action: kind 0 returns a localized
 * service item title, kind 1 sets an update builder's password, and other kinds do nothing.
 */
package app.garage.ui

import com.talvara.app.data.cloud.SupabaseRepository
import com.talvara.app.data.cloud.V2Repository

import io.github.jan.supabase.auth.user.UserUpdateBuilder

import kotlinx.serialization.json.JsonObjectBuilder

internal class ApiRequestLambda(private val argument: String, private val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any =
      when (kind) {
        0 -> {
          (value as V2Repository.ServiceItemRow).let { ServiceTranslations.localizeItemTitle(it.external_key, it.name, argument) }
        }
        // This branch yields Unit after assigning the password.
        1 -> {
          (value as UserUpdateBuilder).password = argument
        }
        else -> {
        }
      }
}
