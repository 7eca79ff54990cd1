package com.talvara.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.garage.state.ScreenState
import app.garage.ui.CloudSyncViewModel
import app.garage.ui.GarageScreenContent
import app.garage.ui.GarageViewModel
import io.github.jan.supabase.annotations.SupabaseInternal
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.parseFragmentAndImportSession

/**
 * Shows the root screen, GarageScreenContent. Its view models come from the application's parts
 * through the default factory. A garage-experiment://auth link (sign-up confirmation or password
 * recovery) signs its session in; a recovery link switches the screen to "set new password".
 */
class MainActivity : ComponentActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                val application = application as GarageApplication
                val factory = if (modelClass == GarageViewModel::class.java) GarageViewModel.factory(application)
                else CloudSyncViewModel.factory(application)
                return factory.create(modelClass, extras)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleAuthLink(intent)
        val navigator = ViewModelProvider(this)[CloudSyncViewModel::class.java]
        val content = GarageScreenContent(ScreenState(), navigator)
        setContent { content.invoke(currentComposer, 0) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleAuthLink(intent)
    }

    // The link's session is imported the way supabase-kt's Android handleDeeplinks does it.
    @OptIn(SupabaseInternal::class)
    private fun handleAuthLink(intent: Intent?) {
        val link = intent?.data ?: return
        if (link.scheme != "garage-experiment" || link.host != "auth") return
        val fragment = link.fragment ?: return
        (application as GarageApplication).supabaseClientProvider.client.auth.parseFragmentAndImportSession(fragment) { session ->
            if (session?.type == "recovery") {
                getSharedPreferences("garage_preferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("password_recovery", true).apply()
            }
        }
    }
}
