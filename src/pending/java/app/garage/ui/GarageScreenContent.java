package app.garage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import app.garage.state.ScreenState;
import app.util.AppUtilsKt;

import com.talvara.app.data.Record;
import com.talvara.app.data.RecordAccess;
import com.talvara.app.data.cloud.SupabaseRepository;

import java.util.List;

/**
 * Composable body of the garage screen. It builds its remembered state, then shows one of four
 * views: a loading placeholder, password recovery, the signed-in main content, or the signed-out
 * content.
 */
public final class GarageScreenContent implements f4.m_2 {
   public final ScreenState state;
   public final CloudSyncViewModel navigator;

   public GarageScreenContent(ScreenState state, CloudSyncViewModel navigator) {
      this.state = state;
      this.navigator = navigator;
   }

   /**
    * The stored value is unboxed, so a null held in booleanState throws NullPointerException.
    */
   public static final boolean getBooleanState(H.c0_2 booleanState) {
      return (Boolean) booleanState.getValue();
   }

   public static final void setBooleanState(H.c0_2 booleanState, boolean value) {
      booleanState.setValue(value);
   }

   /**
    * This has the same effect as setBooleanState: both write value without any check.
    */
   public static final void updateBooleanState(H.c0_2 booleanState, boolean value) {
      booleanState.setValue(value);
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      H.p_2 composer = (H.p_2) composerArg;
      // Only the two low bits of changedArg are tested. When they equal 2 and D() is true, R()
      // runs and none of the state below is created or read.
      if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
         composer.R();
      } else {
         int screenKey = H1.f_2.G(composer);
         H.c0_2 screenValue = c5.r_2.j(state.uiState, composer);
         composer.W(-1299797394);
         // The update effect is rebuilt when state or screenKey changes. H.d_2.e relaunches it
         // keyed on screenKey.
         boolean updateChanged = composer.h(state) | composer.d(screenKey);
         Object updateSlot = composer.M();
         H.W_2 empty = H.l_2.a;
         if (updateChanged || updateSlot == empty) {
            updateSlot = new ScreenUpdateEffect(state, screenKey, null);
            composer.g0(updateSlot);
         }
         f4.m_2 updateEffect = (f4.m_2) updateSlot;
         composer.q(false);
         H.d_2.e(composer, updateEffect, screenKey);
         composer.W(-1299795192);
         Object selectedIndexSlot = composer.M();
         if (selectedIndexSlot == empty) {
            // Starts at -1, which is never a valid list index.
            selectedIndexSlot = H.d_2.L(-1);
            composer.g0(selectedIndexSlot);
         }
         H.g0_2 selectedIndex = (H.g0_2) selectedIndexSlot;
         Object unlockedSlot = A.k_2.h(composer, false, -1299793272);
         H.W_2 policy = H.W_2.m;
         if (unlockedSlot == empty) {
            unlockedSlot = H.d_2.M(Boolean.FALSE, policy);
            composer.g0(unlockedSlot);
         }
         H.c0_2 isUnlocked = (H.c0_2) unlockedSlot;
         Object settingsSlot = A.k_2.h(composer, false, -1299791384);
         if (settingsSlot == empty) {
            settingsSlot = H.d_2.M(Boolean.FALSE, policy);
            composer.g0(settingsSlot);
         }
         H.c0_2 showSettings = (H.c0_2) settingsSlot;
         composer.q(false);
         Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
         Activity activity;
         // When the local Context is not an Activity, activity stays null and
         // ScreenSecurityFlagEffect receives null.
         if (context instanceof Activity) {
            activity = (Activity) context;
         } else {
            activity = null;
         }

         composer.W(-1299787288);
         Object preferencesSlot = composer.M();
         if (preferencesSlot == empty) {
            // Opened once, the first time the slot is empty. Mode 0 is Context.MODE_PRIVATE.
            preferencesSlot = context.getSharedPreferences("garage_preferences", 0);
            composer.g0(preferencesSlot);
         }
         SharedPreferences preferences = (SharedPreferences) preferencesSlot;
         Object currencySlot = A.k_2.h(composer, false, -1299784588);
         if (currencySlot == empty) {
            // "EUR" is used both when the key is missing and when null is read back.
            String savedCurrency = preferences.getString("currency", "EUR");
            currencySlot = H.d_2.M(savedCurrency != null ? savedCurrency : "EUR", policy);
            composer.g0(currencySlot);
         }
         H.c0_2 currency = (H.c0_2) currencySlot;
         Object languageSlot = A.k_2.h(composer, false, -1299781494);
         if (languageSlot == empty) {
            // Same double fallback as currency: a missing key and a null value both give
            // defaultLanguage().
            String savedLanguage = preferences.getString("language", AppUtilsKt.defaultLanguage());
            languageSlot = H.d_2.M(savedLanguage == null ? AppUtilsKt.defaultLanguage() : savedLanguage, policy);
            composer.g0(languageSlot);
         }
         H.c0_2 language = (H.c0_2) languageSlot;
         Object accountLoadingSlot = A.k_2.h(composer, false, -1299777816);
         if (accountLoadingSlot == empty) {
            accountLoadingSlot = H.d_2.M(Boolean.FALSE, policy);
            composer.g0(accountLoadingSlot);
         }
         H.c0_2 isAccountLoading = (H.c0_2) accountLoadingSlot;
         Object accountDataSlot = A.k_2.h(composer, false, -1299775856);
         if (accountDataSlot == empty) {
            accountDataSlot = H.d_2.M(null, policy);
            composer.g0(accountDataSlot);
         }
         H.c0_2 accountData = (H.c0_2) accountDataSlot;
         Object pendingDialogSlot = A.k_2.h(composer, false, -1299773648);
         if (pendingDialogSlot == empty) {
            pendingDialogSlot = H.d_2.M(null, policy);
            composer.g0(pendingDialogSlot);
         }
         H.c0_2 pendingDialog = (H.c0_2) pendingDialogSlot;
         Object recoverySlot = A.k_2.h(composer, false, -1299771435);
         if (recoverySlot == empty) {
            // Seeded once from "password_recovery". The listener object built below also receives
            // this state.
            recoverySlot = H.d_2.M(preferences.getBoolean("password_recovery", false), policy);
            composer.g0(recoverySlot);
         }
         H.c0_2 passwordRecovery = (H.c0_2) recoverySlot;
         composer.q(false);
         composer.X(1890788296);
         ViewModelStoreOwner owner = l1.b_2.a(composer);
         // The view model cannot be obtained without an owner, so composition fails here rather
         // than continuing.
         if (owner == null) {
            throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
         }
         d3.f_2 factory = c5.s_2.j(owner, composer);
         composer.X(1729797275);
         // Owners that implement androidx.lifecycle.i_2 supply their own extras. Any other owner
         // gets k1.a_2.i.
         F3.n_2 extras = owner instanceof androidx.lifecycle.i_2 ? ((androidx.lifecycle.i_2) owner).e() : k1.a_2.i;
         ViewModel model = c1.b_2.u(GarageViewModel.class, owner, factory, extras, composer);
         composer.q(false);
         composer.q(false);
         GarageViewModel viewModel = (GarageViewModel) model;
         // signedInState comes from viewModel.isSyncing. Every signed-in check in this method
         // reads it.
         H.c0_2 signedInState = c5.r_2.j(viewModel.isSyncing, composer);
         H.X0_2 loadedState = c5.r_2.j(viewModel.loadingFlow, composer);
         boolean signedIn = (Boolean) signedInState.getValue();
         SupabaseRepository repository = viewModel.repository;
         String userEmail;
         // The email is requested only while signed in, so a signed-out user gives the flag store
         // a null email.
         if (signedIn) {
            userEmail = repository.currentUserEmail();
         } else {
            userEmail = null;
         }

         FlagStore flagStore = SetupCards.rememberFlagStore(screenKey, userEmail, composer, 0);
         boolean signedInNow = (Boolean) signedInState.getValue();
         // Unlike userEmail, this is read whether or not a user is signed in.
         String currentEmail = repository.currentUserEmail();
         composer.W(-1299758223);
         // A new DownloadStateSyncer is made whenever the signed-in flag or the current email
         // changes, so one instance never spans two accounts.
         boolean signedInChanged = composer.g(signedInNow);
         boolean syncerChanged = composer.f(currentEmail) | signedInChanged;
         Object syncerSlot = composer.M();
         if (syncerChanged || syncerSlot == empty) {
            syncerSlot = new DownloadStateSyncer();
            composer.g0(syncerSlot);
         }

         DownloadStateSyncer syncer = (DownloadStateSyncer) syncerSlot;
         composer.q(false);
         composer.W(-1299754547);
         boolean preferencesChanged = composer.h(preferences);
         Object listenerSlot = composer.M();
         // Rebuilt only when the SharedPreferences instance changes. H.d_2.c is keyed on that same
         // instance.
         if (preferencesChanged || listenerSlot == empty) {
            listenerSlot = new LongSerializer(preferences, passwordRecovery, 1);
            composer.g0(listenerSlot);
         }

         f4.j_2 listenerEffect = (f4.j_2) listenerSlot;
         composer.q(false);
         H.d_2.c(preferences, listenerEffect, composer);
         Boolean signedInKey = (Boolean) signedInState.getValue();
         Boolean accountLoadingKey = (Boolean) isAccountLoading.getValue();
         composer.W(-1299742831);
         // The effect object is replaced only when signedInState or activity changes. H.d_2.f
         // still relaunches it whenever the signed-in or account-loading value changes.
         boolean securityChanged = composer.f(signedInState) | composer.h(activity);
         Object securitySlot = composer.M();
         if (securityChanged || securitySlot == empty) {
            securitySlot = new ScreenSecurityFlagEffect(activity, signedInState, isUnlocked, selectedIndex, isAccountLoading, null);
            composer.g0(securitySlot);
         }

         f4.m_2 securityEffect = (f4.m_2) securitySlot;
         composer.q(false);
         H.d_2.f(signedInKey, accountLoadingKey, securityEffect, composer);
         // Each branch that follows a W call closes it with exactly one q(false). A new branch has
         // to keep that pairing.
         composer.W(-1299734272);
         // Until loadingFlow reports true, only the placeholder is shown and none of the signed-in
         // state is created.
         if (!(Boolean) loadedState.getValue()) {
            // placeholder surface while the view model is still loading
            E.q3_2.a(androidx.compose.foundation.layout.c_2.c, null, ((E.m0_2) composer.k(E.o0.a)).n, 0L, 0.0F, 0.0F,
                  null, ComposableSingletons.lambda1, composer, 12582918, 122);
            composer.q(false);
         } else {
            composer.q(false);
            composer.W(-1299727185);
            boolean recoveryMode = (Boolean) passwordRecovery.getValue();
            H.q0_2 languageValue;
            P.a_2 content;
            // Recovery mode takes precedence over sign-in: the InfoCard is shown whether or not a
            // user is signed in.
            if (recoveryMode) {
               languageValue = AmountFormatter.localLanguage.a((String) language.getValue());
               content = P.f_2.b(959316950, new InfoCard(navigator, viewModel, preferences, passwordRecovery, 1), composer);
               H.d_2.a(languageValue, content, composer, 56);
               composer.q(false);
            } else {
               composer.q(false);
               composer.W(-1299718749);
               if ((Boolean) signedInState.getValue()) {
                  composer.q(false);
                  Boolean accountKey = (Boolean) signedInState.getValue();
                  composer.W(-1299712200);
                  boolean navigatorChanged = composer.h(navigator);
                  Object accountSlot = composer.M();
                  // Account data reloads when the signed-in value or screenKey changes. The effect
                  // object itself is rebuilt only for a new navigator.
                  if (navigatorChanged || accountSlot == empty) {
                     accountSlot = new LoadAccountState(navigator, isAccountLoading, accountData, null);
                     composer.g0(accountSlot);
                  }

                  f4.m_2 accountEffect = (f4.m_2) accountSlot;
                  composer.q(false);
                  H.d_2.f(accountKey, screenKey, accountEffect, composer);
                  H.c0_2 pendingAction = c5.r_2.j(navigator.pendingAction, composer);
                  composer.W(-1299705927);
                  Object onboardingSlot = composer.M();
                  if (onboardingSlot == empty) {
                     // Onboarding shows while "onboarding_completed" is false. Like the swipe tip
                     // below, it is read only when the slot is first filled.
                     onboardingSlot = H.d_2.M(!preferences.getBoolean("onboarding_completed", false), policy);
                     composer.g0(onboardingSlot);
                  }
                  H.c0_2 showOnboarding = (H.c0_2) onboardingSlot;
                  Object swipeTipSlot = A.k_2.h(composer, false, -1299702466);
                  if (swipeTipSlot == empty) {
                     swipeTipSlot = H.d_2.M(!preferences.getBoolean("history_swipe_tip_seen_v2", false), policy);
                     composer.g0(swipeTipSlot);
                  }
                  H.c0_2 showSwipeTip = (H.c0_2) swipeTipSlot;
                  Object pageSlot = A.k_2.h(composer, false, -1299699289);
                  if (pageSlot == empty) {
                     pageSlot = H.d_2.L(0);
                     composer.g0(pageSlot);
                  }
                  H.g0_2 currentPage = (H.g0_2) pageSlot;
                  Object addDialogSlot = A.k_2.h(composer, false, -1299697816);
                  if (addDialogSlot == empty) {
                     addDialogSlot = H.d_2.M(Boolean.FALSE, policy);
                     composer.g0(addDialogSlot);
                  }
                  H.c0_2 showAddDialog = (H.c0_2) addDialogSlot;
                  Object deleteDialogSlot = A.k_2.h(composer, false, -1299696216);
                  if (deleteDialogSlot == empty) {
                     deleteDialogSlot = H.d_2.M(Boolean.FALSE, policy);
                     composer.g0(deleteDialogSlot);
                  }
                  H.c0_2 showDeleteDialog = (H.c0_2) deleteDialogSlot;
                  Object selectedRecordSlot = A.k_2.h(composer, false, -1299694483);
                  if (selectedRecordSlot == empty) {
                     selectedRecordSlot = H.d_2.M(null, policy);
                     composer.g0(selectedRecordSlot);
                  }
                  H.c0_2 selectedRecord = (H.c0_2) selectedRecordSlot;
                  Object recordToDeleteSlot = A.k_2.h(composer, false, -1299692371);
                  if (recordToDeleteSlot == empty) {
                     recordToDeleteSlot = H.d_2.M(null, policy);
                     composer.g0(recordToDeleteSlot);
                  }
                  H.c0_2 recordToDelete = (H.c0_2) recordToDeleteSlot;
                  Object verifyEmailSlot = A.k_2.h(composer, false, -1299690419);
                  if (verifyEmailSlot == empty) {
                     verifyEmailSlot = H.d_2.M(null, policy);
                     composer.g0(verifyEmailSlot);
                  }
                  H.c0_2 verifyEmail = (H.c0_2) verifyEmailSlot;
                  Object verificationSlot = A.k_2.h(composer, false, -1299688546);
                  if (verificationSlot == empty) {
                     // Any non-null stored token marks the screen as awaiting verification,
                     // regardless of its content.
                     verificationSlot = H.d_2.M(preferences.getString("pending_verify_token", null) != null, policy);
                     composer.g0(verificationSlot);
                  }
                  H.c0_2 awaitingVerification = (H.c0_2) verificationSlot;
                  // Filled by the loop below and passed to GarageMainContent.
                  int activeCount = 0;
                  Object editedRecordSlot = A.k_2.h(composer, false, -1299685232);
                  if (editedRecordSlot == empty) {
                     editedRecordSlot = H.d_2.M(null, policy);
                     composer.g0(editedRecordSlot);
                  }
                  H.c0_2 editedRecord = (H.c0_2) editedRecordSlot;
                  Object snackbarSlot = A.k_2.h(composer, false, -1299683088);
                  if (snackbarSlot == empty) {
                     snackbarSlot = H.d_2.M(null, policy);
                     composer.g0(snackbarSlot);
                  }
                  H.c0_2 snackbarMessage = (H.c0_2) snackbarSlot;
                  composer.q(false);
                  H.c0_2 isLoadingState = H.d_2.w(navigator.isLoading, composer);
                  H.c0_2 carSummaryState = H.d_2.w(navigator.carSummary, composer);
                  H.c0_2 syncStatusState = c5.r_2.j(navigator.syncStatus, composer);
                  H.c0_2 authStateValue = c5.r_2.j(navigator.authState, composer);
                  H.c0_2 carsState = H.d_2.w(navigator.cars, composer);
                  H.c0_2 selectedCarState = H.d_2.w(navigator.selectedCar, composer);
                  H.c0_2 notificationsState = c5.r_2.j(navigator.notifications, composer);
                  H.c0_2 errorMessageState = c5.r_2.j(navigator.errorMessage, composer);
                  List cars = (List) carsState.getValue();
                  // counts records with an active interval, skipping the one currently being edited
                  if (cars == null || !cars.isEmpty()) {
                     for (Record record : (List<Record>) cars) {
                        if (RecordAccess.INSTANCE.activeInterval(record)) {
                           if (editedRecord.getValue() != null) {
                              Record edited = (Record) editedRecord.getValue();
                              if (edited != null && record.getId() == edited.getId()) {
                                 continue;
                              }
                           }
                           // Guards against int overflow: if the count wraps negative, this branch
                           // never returns normally.
                           if (++activeCount < 0) {
                              R3.r_2.Q();
                              throw null;
                           }
                        }
                     }
                  }

                  // Currency, language and flagStore are provided to the whole main content,
                  // together with activeCount as counted above.
                  H.d_2.b(new H.q0_2[]{AmountFormatter.localCurrency.a((String) currency.getValue()),
                        AmountFormatter.localLanguage.a((String) language.getValue()),
                        SetupCards.localFlagStore.a(flagStore)},
                        P.f_2.b(561547880,
                        new GarageMainContent(navigator, screenKey, syncer, screenValue, notificationsState, activeCount,
                        viewModel, preferences, state, selectedIndex, isAccountLoading, showOnboarding,
                        awaitingVerification, showAddDialog, showDeleteDialog, verifyEmail, recordToDelete,
                        snackbarMessage, showSwipeTip, currentPage, isUnlocked, passwordRecovery, language,
                        isLoadingState, selectedRecord, editedRecord, context, carsState, selectedCarState,
                        carSummaryState, authStateValue, syncStatusState, signedInState, pendingAction, accountData,
                        errorMessageState, pendingDialog, currency, showSettings), composer), composer, 56);
               } else {
                  languageValue = AmountFormatter.localLanguage.a((String) language.getValue());
                  // The signed-out view is given only the language, not the currency or the flag
                  // store.
                  content = P.f_2.b(-982861515, new BranchingComposeLambda(viewModel, 3, state), composer);
                  H.d_2.a(languageValue, content, composer, 56);
                  composer.q(false);
               }
            }
         }
      }

      return Q3.G_2.a;
   }
}
