// Stand-in for the SDL engine's host Activity: no engine runs. Its content view holds the engine's
// surface as child 0, which carries the engine's fixed render size in mFixedWidth and mFixedHeight.
package org.libsdl.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

public class SDLActivity extends Activity {

    private static FrameLayout mLayout;

    static class SDLSurface extends SurfaceView {
        int mFixedWidth = 1280;
        int mFixedHeight = 720;

        SDLSurface(Context context) {
            super(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayout = new FrameLayout(this);
        mLayout.addView(new SDLSurface(this));
        setContentView(mLayout);
    }

    public static View getContentView() {
        return mLayout;
    }
}
