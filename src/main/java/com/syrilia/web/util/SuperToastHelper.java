package com.syrilia.web.util;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.syrilia.web.app.MainApplication;

public class SuperToastHelper
{
    public static void i( String info )
    {
        SuperToast toast = SuperToast.create( MainApplication.getMainApplication(), info, 1500,
                Style.getStyle( 3, SuperToast.Animations.POPUP ) );
        toast.show();
    }

    public static void w( String warn )
    {
        SuperToast toast = SuperToast.create( MainApplication.getMainApplication(), warn, 1500,
                Style.getStyle( 1, SuperToast.Animations.POPUP ) );
        toast.show();
    }

    public static void e( String error )
    {
        SuperToast toast = SuperToast.create( MainApplication.getMainApplication(), error, 1500,
                Style.getStyle( 6, SuperToast.Animations.POPUP ) );
        toast.show();
    }
}
