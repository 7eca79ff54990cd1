package app.garage.ui

import com.talvara.app.data.cloud.SupabaseRepository
import com.talvara.app.data.cloud.V2Repository

import io.github.jan.supabase.auth.AuthImpl
import io.github.jan.supabase.auth.AuthenticatedSupabaseApiKt
import io.github.jan.supabase.auth.JsonUtilsKt
import io.github.jan.supabase.auth.user.UserUpdateBuilder
import io.github.jan.supabase.network.SupabaseApiKt

import kotlinx.serialization.json.JsonObjectBuilder

/**
 * kind picks the call; argument is always passed first and value is cast to the type that call
 * expects, throwing ClassCastException on a mismatch.
 */
internal class ApiRequestLambda(private val argument: String, private val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any =
      when (kind) {
        0 -> {
          (value as V2Repository.ServiceItemRow).let { serviceItemOf(it.external_key, it.name, argument) }
        }
        1 -> {
          SupabaseRepository.applyUserUpdate(argument, value as UserUpdateBuilder)
        }
        2 -> {
          AuthImpl.a(argument, value as JsonObjectBuilder)
        }
        3 -> {
          AuthImpl.d(argument, value as JsonObjectBuilder)
        }
        4 -> {
          AuthImpl.e(argument, value as JsonObjectBuilder)
        }
        5 -> {
          AuthenticatedSupabaseApiKt.a(argument, value as String)
        }
        6 -> {
          JsonUtilsKt.a(argument, value as JsonObjectBuilder)
        }
        else -> {
          // Any kind above 6, or a negative one, falls back to this call.
          SupabaseApiKt.a(argument, value as String)
        }
      }
}
