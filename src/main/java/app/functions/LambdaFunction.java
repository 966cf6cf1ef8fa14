/*
 * Base for function objects that are also coroutine continuations: the constructor passes the
 * completion continuation to ContinuationImpl and fixes the arity at two. toString defers to
 * ContinuationImpl while a completion is set, and otherwise shows the first interface the runtime
 * subclass declares directly.
 */
package app.functions;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.FunctionBase;

public abstract class LambdaFunction extends ContinuationImpl implements FunctionBase {
    public final int arity;

    public LambdaFunction(Continuation completion) {
        super(completion);
        // Every instance reports arity 2, whatever its subclass.
        this.arity = 2;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        if (getCompletion() != null) {
            return super.toString();
        }
        // For example, an interface text of "kotlin.jvm.functions.Function2<A, B, C>" is returned
        // as "Function2<A, B, C>"; other names are returned unchanged.
        String javaClass = getClass().getGenericInterfaces()[0].toString();
        String renderedLambda = "kotlin.jvm.functions.";
        final int length = (renderedLambda).length();
        if (javaClass.startsWith(renderedLambda)) {
            javaClass = javaClass.substring(length);
        }
        return javaClass;
    }
}
