/*
 * Composes the root of the garage screen. It collects the screen's uiState and two GarageViewModel
 * flags, then remembers a set of screen-level state holders, some of them seeded from the
 * garage_preferences SharedPreferences. It then starts the update, preference-listener and
 * security effects and picks one body. While isReady is false a loading placeholder shows. After
 * that, the stored password-recovery flag selects InfoCard, a true isSyncing value selects
 * CarDetailScreenContent, and any other case gets SignedOutContent. Every holder lives in a
 * composer slot, so slot reads must keep their order within each group. Only the signed-in body
 * receives currency, language and the flag store as composition locals; the other bodies get
 * language only.
 */
package app.garage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.compose.FlowExtKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import app.garage.state.ScreenState;
import app.util.AppUtilsKt;

import com.talvara.app.data.Record;
import com.talvara.app.data.RecordAccess;
import com.talvara.app.data.cloud.SupabaseRepository;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Acts as a composable lambda: Compose calls invoke with the current Composer and a changed bit
 * mask, and the two constructor values are used on every pass.
 */
public final class GarageScreenContent implements Function2 {
   /**
    * Supplies the uiState flow collected at the top of invoke, and is passed on to the update
    * effect, the signed-out body and the signed-in body.
    */
   public final ScreenState state;
   /**
    * Source of the car, auth, notification, error, loading and pending-action flows read in the
    * signed-in branch; also handed to the account-loading effect and to InfoCard.
    */
   public final CloudSyncViewModel navigator;

   public GarageScreenContent(ScreenState state, CloudSyncViewModel navigator) {
      this.state = state;
      this.navigator = navigator;
   }

   /**
    * Unboxes the held value, so the state must hold a non-null Boolean; a null value throws
    * NullPointerException.
    */
   public static final boolean getBooleanState(MutableState booleanState) {
      return (Boolean) booleanState.getValue();
   }

   public static final void setBooleanState(MutableState booleanState, boolean value) {
      booleanState.setValue(value);
   }

   /**
    * Performs the same write as setBooleanState.
    */
   public static final void updateBooleanState(MutableState booleanState, boolean value) {
      booleanState.setValue(value);
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // Only the two low bits of changedArg are tested. When they equal 2 and getSkipping() is true, skipToGroupEnd()
      // runs and none of the state below is created or read.
      if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         // screenKey is a launch key for the update effect and the account-loading effect, and is
         // also passed to the flag store and the signed-in body.
         int screenKey = RootScreenPartsKt.rememberStartCount(composer, 0);
         // Owner, minimum state and context are left at their defaults, so collection follows the
         // current lifecycle owner and pauses when it drops below its default active state.
         State screenValue = FlowExtKt.collectAsStateWithLifecycle(state.uiState, (LifecycleOwner) null, null, null, composer, 0, 7);
         composer.startReplaceGroup(-1299797394);
         // The update effect is rebuilt when state or screenKey changes. LaunchedEffect relaunches it
         // keyed on screenKey.
         boolean updateChanged = composer.changedInstance(state) | composer.changed(screenKey);
         Object updateSlot = composer.rememberedValue();
         Object empty = Composer.Companion.getEmpty();
         if (updateChanged || updateSlot == empty) {
            updateSlot = new ScreenUpdateEffect(state, screenKey, null);
            composer.updateRememberedValue(updateSlot);
         }
         Function2 updateEffect = (Function2) updateSlot;
         composer.endReplaceGroup();
         EffectsKt.LaunchedEffect(screenKey, updateEffect, composer, 0);
         composer.startReplaceGroup(-1299795192);
         Object selectedIndexSlot = composer.rememberedValue();
         if (selectedIndexSlot == empty) {
            // -1 means no index is selected yet; the holder goes to the security effect and the
            // signed-in body.
            selectedIndexSlot = SnapshotIntStateKt.mutableIntStateOf(-1);
            composer.updateRememberedValue(selectedIndexSlot);
         }
         MutableIntState selectedIndex = (MutableIntState) selectedIndexSlot;
         composer.endReplaceGroup(); composer.startReplaceGroup(-1299793272); Object unlockedSlot = composer.rememberedValue();
         // With structuralEqualityPolicy, writing a value equal by equals to the current one does
         // not trigger recomposition; this one policy object serves every mutableStateOf below.
         SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
         if (unlockedSlot == empty) {
            unlockedSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
            composer.updateRememberedValue(unlockedSlot);
         }
         MutableState isUnlocked = (MutableState) unlockedSlot;
         composer.endReplaceGroup(); composer.startReplaceGroup(-1299791384); Object settingsSlot = composer.rememberedValue();
         if (settingsSlot == empty) {
            settingsSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
            composer.updateRememberedValue(settingsSlot);
         }
         MutableState showSettings = (MutableState) settingsSlot;
         composer.endReplaceGroup();
         // LocalContext may be any Context; activity stays null when it is not an Activity, and
         // the security effect then receives that null.
         Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
         Activity activity;
         if (context instanceof Activity) {
            activity = (Activity) context;
         } else {
            activity = null;
         }

         composer.startReplaceGroup(-1299787288);
         Object preferencesSlot = composer.rememberedValue();
         if (preferencesSlot == empty) {
            // Mode 0 is MODE_PRIVATE. The instance is remembered once, so later passes reuse it
            // and the DisposableEffect key stays the same.
            preferencesSlot = context.getSharedPreferences("garage_preferences", 0);
            composer.updateRememberedValue(preferencesSlot);
         }
         SharedPreferences preferences = (SharedPreferences) preferencesSlot;
         composer.endReplaceGroup(); composer.startReplaceGroup(-1299784588); Object currencySlot = composer.rememberedValue();
         if (currencySlot == empty) {
            // Read only on first composition, so a later change to the stored currency does not
            // reach this holder from here. A missing key yields EUR, and the null check also maps
            // a null result to EUR.
            String savedCurrency = preferences.getString("currency", "EUR");
            currencySlot = SnapshotStateKt.mutableStateOf(savedCurrency != null ? savedCurrency : "EUR", policy);
            composer.updateRememberedValue(currencySlot);
         }
         MutableState currency = (MutableState) currencySlot;
         composer.endReplaceGroup(); composer.startReplaceGroup(-1299781494); Object languageSlot = composer.rememberedValue();
         if (languageSlot == empty) {
            // Same pattern as currency, with AppUtilsKt.defaultLanguage() as both the missing-key
            // default and the null fallback.
            String savedLanguage = preferences.getString("language", AppUtilsKt.defaultLanguage());
            languageSlot = SnapshotStateKt.mutableStateOf(savedLanguage == null ? AppUtilsKt.defaultLanguage() : savedLanguage, policy);
            composer.updateRememberedValue(languageSlot);
         }
         MutableState language = (MutableState) languageSlot;
         composer.endReplaceGroup(); composer.startReplaceGroup(-1299777816); Object accountLoadingSlot = composer.rememberedValue();
         if (accountLoadingSlot == empty) {
            accountLoadingSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
            composer.updateRememberedValue(accountLoadingSlot);
         }
         MutableState isAccountLoading = (MutableState) accountLoadingSlot;
         composer.endReplaceGroup(); composer.startReplaceGroup(-1299775856); Object accountDataSlot = composer.rememberedValue();
         if (accountDataSlot == empty) {
            // accountData starts as null and is filled through the account-loading effect, which
            // receives this holder.
            accountDataSlot = SnapshotStateKt.mutableStateOf(null, policy);
            composer.updateRememberedValue(accountDataSlot);
         }
         MutableState accountData = (MutableState) accountDataSlot;
         composer.endReplaceGroup(); composer.startReplaceGroup(-1299773648); Object pendingDialogSlot = composer.rememberedValue();
         if (pendingDialogSlot == empty) {
            pendingDialogSlot = SnapshotStateKt.mutableStateOf(null, policy);
            composer.updateRememberedValue(pendingDialogSlot);
         }
         MutableState pendingDialog = (MutableState) pendingDialogSlot;
         composer.endReplaceGroup(); composer.startReplaceGroup(-1299771435); Object recoverySlot = composer.rememberedValue();
         if (recoverySlot == empty) {
            // Seeded from the stored password_recovery flag. While it is true, the loaded screen
            // shows InfoCard instead of the signed-in or signed-out body. The same holder goes to
            // the preference listener built further down.
            recoverySlot = SnapshotStateKt.mutableStateOf(preferences.getBoolean("password_recovery", false), policy);
            composer.updateRememberedValue(recoverySlot);
         }
         MutableState passwordRecovery = (MutableState) recoverySlot;
         composer.endReplaceGroup();
         composer.startReplaceableGroup(1890788296);
         // Throws IllegalStateException when no ViewModelStoreOwner is provided, so this screen
         // must be hosted under one.
         ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 0);
         if (owner == null) {
            throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
         }
         // A null factory lets viewModel fall back to its own default factory.
         ViewModelProvider.Factory factory = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory() : null;
         composer.startReplaceableGroup(1729797275);
         // Owners that implement HasDefaultViewModelProviderFactory supply their own extras. Any other owner
         // gets CreationExtras.Empty.
         CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
         // With a null key, the same owner returns the same GarageViewModel on every
         // recomposition, so its flows and repository persist across passes.
         ViewModel model = ViewModelKt.viewModel(GarageViewModel.class, owner, null, factory, extras, composer, 0, 0);
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         GarageViewModel viewModel = (GarageViewModel) model;
         // signedInState is collected from isSyncing and loadedState from isReady; the rest of the
         // screen uses them as the signed-in and loaded flags.
         State signedInState = FlowExtKt.collectAsStateWithLifecycle(viewModel.isSyncing, (LifecycleOwner) null, null, null, composer, 0, 7);
         State loadedState = FlowExtKt.collectAsStateWithLifecycle(viewModel.isReady, (LifecycleOwner) null, null, null, composer, 0, 7);
         boolean signedIn = (Boolean) signedInState.getValue();
         SupabaseRepository repository = viewModel.repository;
         String userEmail;
         // The email is requested only when signed in; when signed out, the flag store gets null.
         if (signedIn) {
            userEmail = repository.currentUserEmail();
         } else {
            userEmail = null;
         }

         FlagStore flagStore = SetupCards.rememberFlagStore(screenKey, userEmail, composer, 0);
         boolean signedInNow = (Boolean) signedInState.getValue();
         // Unlike the earlier lookup, this call to currentUserEmail happens whatever the signed-in
         // value is.
         String currentEmail = repository.currentUserEmail();
         composer.startReplaceGroup(-1299758223);
         boolean signedInChanged = composer.changed(signedInNow);
         boolean syncerChanged = composer.changed(currentEmail) | signedInChanged;
         Object syncerSlot = composer.rememberedValue();
         // A fresh RecordDataSource is built whenever the signed-in value or the email differs
         // from the previous pass, for example on signing out (true to false) or switching
         // accounts. Otherwise the remembered one is reused.
         if (syncerChanged || syncerSlot == empty) {
            syncerSlot = new RecordDataSource();
            composer.updateRememberedValue(syncerSlot);
         }

         RecordDataSource syncer = (RecordDataSource) syncerSlot;
         composer.endReplaceGroup();
         composer.startReplaceGroup(-1299754547);
         boolean preferencesChanged = composer.changedInstance(preferences);
         Object listenerSlot = composer.rememberedValue();
         // Rebuilt only when the SharedPreferences instance changes. DisposableEffect is keyed on that same
         // instance.
         if (preferencesChanged || listenerSlot == empty) {
            // The effect object gets the preferences and the passwordRecovery holder.
            // DisposableEffect runs it once per preferences instance and disposes it when that key
            // changes or the screen leaves composition.
            listenerSlot = new LongSerializer(preferences, passwordRecovery, 1);
            composer.updateRememberedValue(listenerSlot);
         }

         Function1 listenerEffect = (Function1) listenerSlot;
         composer.endReplaceGroup();
         EffectsKt.DisposableEffect(preferences, listenerEffect, composer, 0);
         Boolean signedInKey = (Boolean) signedInState.getValue();
         Boolean accountLoadingKey = (Boolean) isAccountLoading.getValue();
         composer.startReplaceGroup(-1299742831);
         // The effect object is replaced only when signedInState or activity changes. LaunchedEffect
         // still relaunches it whenever the signed-in or account-loading value changes.
         boolean securityChanged = composer.changed(signedInState) | composer.changedInstance(activity);
         Object securitySlot = composer.rememberedValue();
         if (securityChanged || securitySlot == empty) {
            // The effect receives the activity (possibly null), the signed-in state, and the
            // unlock, selected-index and account-loading holders.
            securitySlot = new ScreenSecurityFlagEffect(activity, signedInState, isUnlocked, selectedIndex, isAccountLoading, null);
            composer.updateRememberedValue(securitySlot);
         }

         Function2 securityEffect = (Function2) securitySlot;
         composer.endReplaceGroup();
         // The keys are the unboxed values read just above, so a flip of either flag restarts the
         // effect even when the effect object itself was reused.
         EffectsKt.LaunchedEffect(signedInKey, accountLoadingKey, securityEffect, composer, 0);
         // Each branch that follows a startReplaceGroup call closes it with exactly one endReplaceGroup(). A new branch has
         // to keep that pairing.
         composer.startReplaceGroup(-1299734272);
         // Until isReady emits true, only the placeholder is composed and none of the later
         // bodies' state is created.
         if (!(Boolean) loadedState.getValue()) {
            // placeholder surface while the view model is still loading
            RootScreenPartsKt.LoadingPlaceholder(composer, 0);
            composer.endReplaceGroup();
         } else {
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1299727185);
            boolean recoveryMode = (Boolean) passwordRecovery.getValue();
            ProvidedValue languageValue;
            Function2 content;
            // Recovery mode is checked before the signed-in flag, so it takes precedence even for
            // a signed-in user.
            if (recoveryMode) {
               languageValue = AmountFormatter.localLanguage.provides((String) language.getValue());
               // InfoCard gets the navigator, view model, preferences and recovery holder; only
               // language is provided as a local here.
               content = ComposableLambdaKt.rememberComposableLambda(959316950, true, new InfoCard(navigator, viewModel, preferences, passwordRecovery, 1), composer, 54);
               CompositionLocalKt.CompositionLocalProvider(languageValue, content, composer, 56);
               composer.endReplaceGroup();
            } else {
               composer.endReplaceGroup();
               composer.startReplaceGroup(-1299718749);
               if ((Boolean) signedInState.getValue()) {
                  // This group closes before the signed-in body's own groups open, unlike the
                  // other branches, which close theirs after their content.
                  composer.endReplaceGroup();
                  // Inside this branch accountKey is always true, so the account effect relaunches
                  // only on a screenKey change or when the branch re-enters composition after a
                  // sign-out.
                  Boolean accountKey = (Boolean) signedInState.getValue();
                  composer.startReplaceGroup(-1299712200);
                  boolean navigatorChanged = composer.changedInstance(navigator);
                  Object accountSlot = composer.rememberedValue();
                  if (navigatorChanged || accountSlot == empty) {
                     // Rebuilt only when the navigator instance changes; it receives the
                     // account-loading and account-data holders.
                     accountSlot = new LoadAccountState(navigator, isAccountLoading, accountData, null);
                     composer.updateRememberedValue(accountSlot);
                  }

                  Function2 accountEffect = (Function2) accountSlot;
                  composer.endReplaceGroup();
                  EffectsKt.LaunchedEffect(accountKey, screenKey, accountEffect, composer, 0);
                  // This flow and the others below are collected only while signed in; leaving the
                  // branch stops those collections.
                  State pendingAction = FlowExtKt.collectAsStateWithLifecycle(navigator.getPendingAction(), (LifecycleOwner) null, null, null, composer, 0, 7);
                  composer.startReplaceGroup(-1299705927);
                  // Every holder remembered in this branch is dropped when the branch leaves
                  // composition, so each one starts again from its initial value on the next
                  // sign-in.
                  Object onboardingSlot = composer.rememberedValue();
                  if (onboardingSlot == empty) {
                     // true means onboarding still needs showing: a missing or false
                     // onboarding_completed key yields true.
                     onboardingSlot = SnapshotStateKt.mutableStateOf(!preferences.getBoolean("onboarding_completed", false), policy);
                     composer.updateRememberedValue(onboardingSlot);
                  }
                  MutableState showOnboarding = (MutableState) onboardingSlot;
                  composer.endReplaceGroup(); composer.startReplaceGroup(-1299702466); Object swipeTipSlot = composer.rememberedValue();
                  if (swipeTipSlot == empty) {
                     // The swipe tip stays on until history_swipe_tip_seen_v2 is stored as true.
                     swipeTipSlot = SnapshotStateKt.mutableStateOf(!preferences.getBoolean("history_swipe_tip_seen_v2", false), policy);
                     composer.updateRememberedValue(swipeTipSlot);
                  }
                  MutableState showSwipeTip = (MutableState) swipeTipSlot;
                  composer.endReplaceGroup(); composer.startReplaceGroup(-1299699289); Object pageSlot = composer.rememberedValue();
                  if (pageSlot == empty) {
                     pageSlot = SnapshotIntStateKt.mutableIntStateOf(0);
                     composer.updateRememberedValue(pageSlot);
                  }
                  MutableIntState currentPage = (MutableIntState) pageSlot;
                  composer.endReplaceGroup(); composer.startReplaceGroup(-1299697816); Object addDialogSlot = composer.rememberedValue();
                  if (addDialogSlot == empty) {
                     addDialogSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
                     composer.updateRememberedValue(addDialogSlot);
                  }
                  MutableState showAddDialog = (MutableState) addDialogSlot;
                  composer.endReplaceGroup(); composer.startReplaceGroup(-1299696216); Object deleteDialogSlot = composer.rememberedValue();
                  if (deleteDialogSlot == empty) {
                     deleteDialogSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
                     composer.updateRememberedValue(deleteDialogSlot);
                  }
                  MutableState showDeleteDialog = (MutableState) deleteDialogSlot;
                  composer.endReplaceGroup(); composer.startReplaceGroup(-1299694483); Object selectedRecordSlot = composer.rememberedValue();
                  if (selectedRecordSlot == empty) {
                     selectedRecordSlot = SnapshotStateKt.mutableStateOf(null, policy);
                     composer.updateRememberedValue(selectedRecordSlot);
                  }
                  MutableState selectedRecord = (MutableState) selectedRecordSlot;
                  composer.endReplaceGroup(); composer.startReplaceGroup(-1299692371); Object recordToDeleteSlot = composer.rememberedValue();
                  if (recordToDeleteSlot == empty) {
                     recordToDeleteSlot = SnapshotStateKt.mutableStateOf(null, policy);
                     composer.updateRememberedValue(recordToDeleteSlot);
                  }
                  MutableState recordToDelete = (MutableState) recordToDeleteSlot;
                  composer.endReplaceGroup(); composer.startReplaceGroup(-1299690419); Object verifyEmailSlot = composer.rememberedValue();
                  if (verifyEmailSlot == empty) {
                     verifyEmailSlot = SnapshotStateKt.mutableStateOf(null, policy);
                     composer.updateRememberedValue(verifyEmailSlot);
                  }
                  MutableState verifyEmail = (MutableState) verifyEmailSlot;
                  composer.endReplaceGroup(); composer.startReplaceGroup(-1299688546); Object verificationSlot = composer.rememberedValue();
                  if (verificationSlot == empty) {
                     // true whenever a non-null pending_verify_token is stored; an absent key
                     // gives false.
                     verificationSlot = SnapshotStateKt.mutableStateOf(preferences.getString("pending_verify_token", null) != null, policy);
                     composer.updateRememberedValue(verificationSlot);
                  }
                  MutableState awaitingVerification = (MutableState) verificationSlot;
                  // activeCount is filled by the loop below and passed to the signed-in body.
                  int activeCount = 0;
                  composer.endReplaceGroup(); composer.startReplaceGroup(-1299685232); Object editedRecordSlot = composer.rememberedValue();
                  if (editedRecordSlot == empty) {
                     editedRecordSlot = SnapshotStateKt.mutableStateOf(null, policy);
                     composer.updateRememberedValue(editedRecordSlot);
                  }
                  MutableState editedRecord = (MutableState) editedRecordSlot;
                  composer.endReplaceGroup(); composer.startReplaceGroup(-1299683088); Object snackbarSlot = composer.rememberedValue();
                  if (snackbarSlot == empty) {
                     snackbarSlot = SnapshotStateKt.mutableStateOf(null, policy);
                     composer.updateRememberedValue(snackbarSlot);
                  }
                  MutableState snackbarMessage = (MutableState) snackbarSlot;
                  composer.endReplaceGroup();
                  // These four use collectAsState, which keeps collecting regardless of lifecycle,
                  // while the other flows here pause with the lifecycle.
                  State isLoadingState = SnapshotStateKt.collectAsState(navigator.isLoading(), null, composer, 0, 1);
                  State carSummaryState = SnapshotStateKt.collectAsState(navigator.getCarSummary(), null, composer, 0, 1);
                  State syncStatusState = FlowExtKt.collectAsStateWithLifecycle(navigator.cloudCarsById, (LifecycleOwner) null, null, null, composer, 0, 7);
                  State authStateValue = FlowExtKt.collectAsStateWithLifecycle(navigator.getAuthState(), (LifecycleOwner) null, null, null, composer, 0, 7);
                  State carsState = SnapshotStateKt.collectAsState(navigator.getSelectedCarRecords(), null, composer, 0, 1);
                  State selectedCarState = SnapshotStateKt.collectAsState(navigator.getSelectedCar(), null, composer, 0, 1);
                  State notificationsState = FlowExtKt.collectAsStateWithLifecycle(navigator.getNotifications(), (LifecycleOwner) null, null, null, composer, 0, 7);
                  State errorMessageState = FlowExtKt.collectAsStateWithLifecycle(navigator.getErrorMessage(), (LifecycleOwner) null, null, null, composer, 0, 7);
                  List cars = (List) carsState.getValue();
                  // counts records with an active interval, skipping the one currently being edited
                  if (cars == null || !cars.isEmpty()) {
                     // Example: three records, two with an active interval, one of which has the
                     // same id as the edited record, gives activeCount 1.
                     for (Record record : (List<Record>) cars) {
                        if (RecordAccess.INSTANCE.activeInterval(record)) {
                           if (editedRecord.getValue() != null) {
                              Record edited = (Record) editedRecord.getValue();
                              if (edited != null && record.getId() == edited.getId()) {
                                 continue;
                              }
                           }
                           // A count wrapping past Integer.MAX_VALUE turns negative and throws
                           // through throwCountOverflow.
                           if (++activeCount < 0) {
                              CollectionsKt.throwCountOverflow();
                              throw null;
                           }
                        }
                     }
                  }

                  // Only this body receives currency, language and the flag store as locals, and
                  // it takes every holder and collected state built above.
                  CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[]{AmountFormatter.localCurrency.provides((String) currency.getValue()),
                        AmountFormatter.localLanguage.provides((String) language.getValue()),
                        SetupCards.localFlagStore.provides(flagStore)},
                        (Function2) ComposableLambdaKt.rememberComposableLambda(561547880, true,
                        new CarDetailScreenContent(navigator, screenKey, syncer, screenValue, notificationsState, activeCount,
                        viewModel, preferences, state, selectedIndex, isAccountLoading, showOnboarding,
                        awaitingVerification, showAddDialog, showDeleteDialog, verifyEmail, recordToDelete,
                        snackbarMessage, showSwipeTip, currentPage, isUnlocked, passwordRecovery, language,
                        isLoadingState, selectedRecord, editedRecord, context, carsState, selectedCarState,
                        carSummaryState, authStateValue, syncStatusState, signedInState, pendingAction, accountData,
                        errorMessageState, pendingDialog, currency, showSettings), composer, 54), composer, 56);
               } else {
                  languageValue = AmountFormatter.localLanguage.provides((String) language.getValue());
                  // When signed out, SignedOutContent gets the view model and screen state, with
                  // language as the only local.
                  content = ComposableLambdaKt.rememberComposableLambda(-982861515, true, new SignedOutContent(viewModel, state), composer, 54);
                  CompositionLocalKt.CompositionLocalProvider(languageValue, content, composer, 56);
                  composer.endReplaceGroup();
               }
            }
         }
      }

      return Unit.INSTANCE;
   }
}
