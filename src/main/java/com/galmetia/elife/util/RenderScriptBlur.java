/*
 * Blurs a bitmap in place with RenderScript's intrinsic blur and returns that same bitmap.
 */
package com.galmetia.elife.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 模糊工具类
 */

public class RenderScriptBlur {
    @TargetApi(17)
    public static Bitmap blurWithRenderScript(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        RenderScript renderScript = null;
        try {
            renderScript = RenderScript.create(context);
            // Input and output allocations share the bitmap's type. The blur writes into output,
            // and copyTo then puts the result back into the bitmap.
            Allocation input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(renderScript, input.getType());

            // U8_4 means four 8-bit channels per pixel, matching an ARGB_8888 bitmap.
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            script.setInput(input);
            // The intrinsic accepts radii above 0 and up to 25. Other values throw
            // RSIllegalArgumentException, which is an RSRuntimeException.
            script.setRadius(radius);
            script.forEach(output);

            output.copyTo(bitmap);
        } finally {
            // The RenderScript context is destroyed even when a step throws.
            if (renderScript != null) {
                renderScript.destroy();
            }
        }
        return bitmap;
    }
}
