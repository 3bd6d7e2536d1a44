/*
 * Wraps a fixed list as a Kotlin Function0 whose invoke returns that same stored reference on
 * every call.
 */
package app.lists.suppliers;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ConstantListSupplier implements Function0 {

    public final List list;

    public ConstantListSupplier(List list) {
        this.list = list;
    }

    @Override
    public final Object invoke() {
        return this.list;
    }
}
