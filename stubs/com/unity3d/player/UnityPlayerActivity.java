// Stand-in for Unity's player activity (not served, not rebuilt): a plain Activity, no player view.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
