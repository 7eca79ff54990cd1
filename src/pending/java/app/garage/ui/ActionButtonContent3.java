package app.garage.ui;

import kotlin.jvm.functions.Function0;

public final class ActionButtonContent3 implements f4.m_2 {
    public final H.c0_2 $enabledState;
    public final CloudSyncViewModel $this_AddSectionHeader;
    public final H.c0_2 $firstState;
    public final H.c0_2 $secondState;
    public final H.c0_2 $thirdState;
    public final H.c0_2 $fourthState;
    public final H.c0_2 $contentState;

    public ActionButtonContent3(H.c0_2 stateValue, CloudSyncViewModel cloudSyncViewModel, H.c0_2 stateValue2, H.c0_2 stateValue3, H.c0_2 stateValue4, H.c0_2 stateValue5, H.c0_2 stateValue6) {
        this.$enabledState = stateValue;
        this.$this_AddSectionHeader = cloudSyncViewModel;
        this.$firstState = stateValue2;
        this.$secondState = stateValue3;
        this.$thirdState = stateValue4;
        this.$fourthState = stateValue5;
        this.$contentState = stateValue6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H.p_2 composer = (H.p_2) obj;
        // When the low two bits of the flags equal 2 and composer.D() holds, composer.R() runs
        // instead of emitting content.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
            composer.R();
        } else {
            composer.W(-649988101);
            H.c0_2 stateValue = this.$enabledState;
            CloudSyncViewModel cloudSyncViewModel = this.$this_AddSectionHeader;
            // The CarSyncAction is rebuilt only when $enabledState or the view model changes, or
            // when the slot holds H.l_2.a. The four other states are captured at the first build
            // and are not compared.
            boolean changed = composer.f(stateValue) | composer.h(cloudSyncViewModel);
            Object remembered = composer.M();
            if (changed || remembered == H.l_2.a) {
                remembered = new CarSyncAction(cloudSyncViewModel, this.$enabledState, this.$firstState, this.$secondState, this.$thirdState, this.$fourthState);
                composer.g0(remembered);
            }
            Function0 function0 = (Function0) remembered;
            composer.q(false);
            E.O0.a(function0, null, null, ((E.m0_2) composer.k(E.o0.a)).a, ((E.m0_2) composer.k(E.o0.a)).b, E.E0_2.a(6, 10, 12), null, P.f_2.b(-540060929, new AddRecordContent(this.$enabledState, this.$contentState, 1), composer), composer, 12582912);
        }
        return Q3.G_2.a;
    }
}
