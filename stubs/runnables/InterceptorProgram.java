// Stand-in for Room's internal QueryInterceptorProgram: the bound arguments of a query.
package runnables;

import java.util.ArrayList;
import java.util.List;

public final class InterceptorProgram {
    public final List<Object> bindArgs = new ArrayList<>();
}
