/*
 * Stand-in for the ZBar image scanner (renamed package com.zallerix.ar.Qr), whose native library is
 * not here: the frame's grey bytes are decoded with ZXing instead.
 */
package com.zallerix.ar.Qr;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

public class ImageScanner {

    private final List<Symbol> results = new ArrayList<>();
    /**
     * ZBar's symbology settings (densities); ZXing reads every format at full density, so there is
     * nothing to set.
     */
    public void setConfig(int symbology, int config, int value) {
    }

    /**
     * @return how many codes were found in the image (0 or 1)
     */
    public int scanImage(Image image) {
        results.clear();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width,
                    image.height, 0, 0, image.width, image.height, false);
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            results.add(new Symbol(text));
        } catch (NotFoundException e) {
            return 0;
        }
        return results.size();
    }

    public List<Symbol> getResults() {
        return results;
    }
}
