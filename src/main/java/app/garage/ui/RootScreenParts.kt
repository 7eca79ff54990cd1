package app.garage.ui

import android.content.SharedPreferences
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.garage.state.ScreenState
import app.ui.GarageScreens
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/*
 * Pieces of GarageScreenContent, the root screen.
 */

/** Counts the screen's starts (ON_START); GarageScreenContent keys its effects on the count. */
@Composable
fun rememberStartCount(): Int {
    val count = remember { mutableIntStateOf(0) }
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner) {
        val observer = LifecycleObserverAdapter(0, count)
        owner.lifecycle.addObserver(observer)
        DisposeAction(owner, 1, observer)
    }
    return count.intValue
}

/** LifecycleObserverAdapter's started/stopped flag. */
class LifecycleStartedFlag {
    var isStarted = false
}

/** Runs on each start of the screen; ScreenState has nothing to refresh yet. */
class ScreenUpdateEffect(
    private val state: ScreenState,
    private val startCount: Int,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}

/**
 * Kind 1: registers PasswordRecoveryPrefListener, so a change of "password_recovery" switches the
 * screen; DisposeAction 0 unregisters it.
 */
class LongSerializer(
    private val preferences: SharedPreferences,
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = PasswordRecoveryPrefListener(state)
        preferences.registerOnSharedPreferenceChangeListener(listener)
        return DisposeAction(preferences, 0, listener)
    }
}

/** The placeholder shown until the account state is ready. */
@Composable
fun LoadingPlaceholder() {
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {}
}

/** The signed-out screen (BranchingComposeLambda 3): sign-in and sign-up. */
class SignedOutContent(
    private val viewModel: GarageViewModel,
    private val state: ScreenState,
) : Function2<Composer, Int, Unit> {
    // Outside a composition the compiler keeps a composable lambda as a ComposableLambda, which
    // takes the composer by hand.
    private val content: @Composable () -> Unit = { GarageScreens.GarageScreenRoot(viewModel) }

    override fun invoke(composer: Composer, changed: Int) {
        (content as ComposableLambda)(composer, changed)
    }
}
