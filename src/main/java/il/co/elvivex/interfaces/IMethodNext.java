/*
 * Callback that is handed a reflective Method to continue with.
 */
package il.co.elvivex.interfaces;

import java.lang.reflect.Method;

public interface IMethodNext
{
    void goToMethod(Method method);
}
