// Stand-in for Compose's colour-space DoubleFunction under its own method name.
package app.maps.callbacks;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public interface Transform extends DoubleFunction {
    double transform(double d);

    @Override
    default double invoke(double d) {
        return transform(d);
    }
}
