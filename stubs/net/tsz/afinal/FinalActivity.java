// Stand-in for afinal (net.tsz.afinal): binds an activity's @ViewInject fields to its views.
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Unlike afinal's FinalActivity, which calls initInjectedView itself from its setContentView
 * overrides, this stub overrides no methods, so a subclass must call initInjectedView after
 * setting its content view.
 */
public class FinalActivity extends Activity {

    /** Sets each @ViewInject field of the activity (private ones too) to findViewById(id), wiring its click method. */
    public static void initInjectedView(final Activity activity) {
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = activity.findViewById(inject.id());
                try {
                    field.setAccessible(true);
                    field.set(activity, view);
                    if (view != null && inject.click().length() > 0) {
                        final Method method = activity.getClass().getMethod(inject.click(), View.class);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    method.invoke(activity, v);
                                } catch (InvocationTargetException e) {
                                    Throwable cause = e.getCause();
                                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                                } catch (IllegalAccessException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    }
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("cannot inject " + field.getName(), e);
                }
            }
        }
    }
}
