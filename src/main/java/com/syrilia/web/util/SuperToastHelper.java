/*
 * Short popup toasts on the application context, so no activity is needed. There is one method per
 * level: i shows green, w shows blue and e shows red. Each uses the very short duration and popup
 * animation.
 */
package com.syrilia.web.util;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.syrilia.web.app.MainApplication;

public class SuperToastHelper
{
    public static void i( String info )
    {
        // Each call creates and shows a new toast; none is reused or cancelled.
        SuperToast toast = SuperToast.create( MainApplication.getMainApplication(), info, SuperToast.Duration.VERY_SHORT,
                Style.getStyle( Style.GREEN, SuperToast.Animations.POPUP ) );
        toast.show();
    }

    public static void w( String warn )
    {
        SuperToast toast = SuperToast.create( MainApplication.getMainApplication(), warn, SuperToast.Duration.VERY_SHORT,
                Style.getStyle( Style.BLUE, SuperToast.Animations.POPUP ) );
        toast.show();
    }

    public static void e( String error )
    {
        SuperToast toast = SuperToast.create( MainApplication.getMainApplication(), error, SuperToast.Duration.VERY_SHORT,
                Style.getStyle( Style.RED, SuperToast.Animations.POPUP ) );
        toast.show();
    }
}
