package com.pk.gov.pitb.lwmc;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Host gap: Robolectric's ImageDecoder has no SDK 35 file-descriptor decoder, which
 * ImageView.setImageURI uses for the camera's photo. This one reads the file as a stream.
 * Registered for every test in robolectric.properties.
 */
@Implements(ImageDecoder.class)
public class FileImageDecoderShadow extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                          ImageDecoder.Source source) {
        // The stream overload takes a 4096-byte scratch buffer in place of a length, so length
        // goes unused.
        return nCreate(new FileInputStream(fd), new byte[4096], preferAnimation, source);
    }
}
