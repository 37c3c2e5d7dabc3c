package com.meltavia.rpg;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The Unity activity that the player starts. Unity calls MainHandleUnityCall on it with a JSON
 * request; subclasses route it. On create it asks for the storage permissions that are missing.
 */
public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AccessRequest.hasNecessaryPMSGranted(this)) {
            AccessRequest.checkAndRequestPermissions(this);
        }
    }

    public void MainHandleUnityCall(String jsonString) {
    }
}
