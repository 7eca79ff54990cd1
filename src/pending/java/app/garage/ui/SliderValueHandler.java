package app.garage.ui;

public final class SliderValueHandler implements f4.m_2 {
    public final z3.a_2 $scope;
    public final m.d_2 $swipeOffsetAnimatable;

    public SliderValueHandler(z3.a_2 scope, m.d_2 swipeOffsetAnimatable) {
        this.$scope = scope;
        this.$swipeOffsetAnimatable = swipeOffsetAnimatable;
    }

    /**
     * Each drag event starts a new SwipeOffsetAnimation toward its offset through $scope, and the
     * handler always returns Unit.
     */
    @Override
    public final Object invoke(Object changeArg, Object offsetArg) {
        l0.s_2 change = (l0.s_2) changeArg;
        float offset = (Float) offsetArg;
        change.a();
        SwipeOffsetAnimation animation = new SwipeOffsetAnimation(this.$swipeOffsetAnimatable, offset, null);
        z5.y_2.v(this.$scope, null, null, animation, 3);
        return Q3.G_2.a;
    }
}
