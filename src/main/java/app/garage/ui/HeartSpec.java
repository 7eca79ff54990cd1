/*
 * An immutable value for one heart: its start and end coordinates, its colour as a long, its size
 * and a start delay in milliseconds. equals and hashCode both cover all seven fields, so two specs
 * built from the same numbers behave as the same key in sets and maps.
 */
package app.garage.ui;

public final class HeartSpec {

    public final float startX;

    public final float startY;
    public final float endX;

    public final float endY;

    public final long color;

    public final int size;

    public final long delayMs;

    public HeartSpec(float startX, float startY, float endX, float endY, long color, int size, long delayMs) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.color = color;
        this.size = size;
        this.delayMs = delayMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeartSpec)) {
            return false;
        }
        HeartSpec heartSpec = (HeartSpec) obj;
        // Floats are compared with Float.compare rather than ==, so NaN equals NaN and 0.0f
        // differs from -0.0f, which keeps equals consistent with Float.hashCode.
        return Float.compare(this.startX, heartSpec.startX) == 0 && Float.compare(this.startY, heartSpec.startY) == 0 && Float.compare(this.endX, heartSpec.endX) == 0 && Float.compare(this.endY, heartSpec.endY) == 0 && this.color == heartSpec.color && this.size == heartSpec.size && this.delayMs == heartSpec.delayMs;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running hash by 31 and adds the next field's hash, so the order
        // of the fields matters.
        int hash = ((Float.hashCode(this.startX) * 31 + Float.hashCode(this.startY)) * 31 + Float.hashCode(this.endX)) * 31 + Float.hashCode(this.endY);
        // delayMs is added last, after the final multiply by 31. Int overflow simply wraps here,
        // which is harmless for a hash.
        return Long.hashCode(this.delayMs) + ((hash * 31 + Long.hashCode(this.color)) * 31 + this.size) * 31;
    }

    @Override
    public final String toString() {
        // The colour is printed through colorText, not as the raw long.
        String colorText = ProgressOffsetKt.colorText(this.color);
        return "HeartSpec(startX=" + this.startX + ", startY=" + this.startY + ", endX=" + this.endX + ", endY=" + this.endY + ", color=" + colorText + ", size=" + this.size + ", delayMs=" + this.delayMs + ")";
    }
}
