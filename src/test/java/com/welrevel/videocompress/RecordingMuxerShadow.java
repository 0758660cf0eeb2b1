/*
 * Shadows the platform muxer for Robolectric so that tests can read each track's format after a
 * compression. The keys and values of every added track are copied into a map in the static tracks
 * list. The call then goes on to ShadowMediaMuxer, and its track index is returned as is.
 */
package com.welrevel.videocompress;

import android.media.MediaMuxer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMuxer;

/** Robolectric's muxer, which also records the format of each track added, as key to value. */
@Implements(MediaMuxer.class)
public class RecordingMuxerShadow extends ShadowMediaMuxer {
    static final List<Map<String, Object>> tracks = new ArrayList<>();

    @Implementation
    protected static int nativeAddTrack(long nativeObject, String[] keys, Object[] values) {
        Map<String, Object> format = new HashMap<>();
        for (int i = 0; i < keys.length; i++) format.put(keys[i], values[i]);
        tracks.add(format);
        return ShadowMediaMuxer.nativeAddTrack(nativeObject, keys, values);
    }
}
