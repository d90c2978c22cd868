/*
 * Stand-in for a part of the device that Robolectric lacks: its android.graphics.Movie decodes
 * nothing. This shadow decodes GIFs by handing on to the JDK's javax.imageio and draws the frame
 * at the set time. Registered in src/test/resources/robolectric.properties.
 */
package hostshadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.Node;

/**
 * Decodes a GIF through javax.imageio into one logical-screen-sized ARGB pixel array per frame,
 * painting each frame's non-transparent pixels over the running screen and then restoring or
 * clearing that area as the frame's disposal method asks, while summing the delays into each
 * frame's end time in ms. decodeStream and decodeByteArray return null when reading throws or
 * yields no frames. setTime only stores the time and returns true, and draw shows the first frame
 * whose end time is still ahead of that time, or else the last frame.
 */
@Implements(Movie.class)
public class ShadowMovie {
    private int width;
    private int height;
    private final List<int[]> frames = new ArrayList<>();
    /** The time in ms at which each frame ends. */
    private final List<Integer> frameEnds = new ArrayList<>();
    private int time;

    @Implementation
    protected static Movie decodeStream(InputStream is) {
        try (ImageInputStream in = ImageIO.createImageInputStream(is)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(in);
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
            ShadowMovie shadow = Shadow.extract(movie);
            shadow.read(reader);
            return shadow.frames.isEmpty() ? null : movie;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Implementation
    protected static Movie decodeByteArray(byte[] data, int offset, int length) {
        return decodeStream(new ByteArrayInputStream(data, offset, length));
    }

    private void read(ImageReader reader) throws IOException {
        IIOMetadataNode screenNode = node(reader.getStreamMetadata()
                .getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
        width = Integer.parseInt(screenNode.getAttribute("logicalScreenWidth"));
        height = Integer.parseInt(screenNode.getAttribute("logicalScreenHeight"));
        int[] screen = new int[width * height];
        int end = 0;
        for (int i = 0, count = reader.getNumImages(true); i < count; i++) {
            BufferedImage image = reader.read(i);
            Node meta = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
            IIOMetadataNode descriptor = node(meta, "ImageDescriptor");
            IIOMetadataNode control = node(meta, "GraphicControlExtension");
            int left = Integer.parseInt(descriptor.getAttribute("imageLeftPosition"));
            int top = Integer.parseInt(descriptor.getAttribute("imageTopPosition"));
            int w = image.getWidth();
            int h = image.getHeight();
            int[] previous = screen.clone();
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            for (int y = 0; y < h && top + y < height; y++) {
                for (int x = 0; x < w && left + x < width; x++) {
                    int pixel = pixels[y * w + x];
                    if (pixel >>> 24 != 0) {
                        screen[(top + y) * width + left + x] = pixel;
                    }
                }
            }
            frames.add(screen.clone());
            String disposal = control == null ? "none" : control.getAttribute("disposalMethod");
            end += control == null ? 0 : Integer.parseInt(control.getAttribute("delayTime")) * 10;
            frameEnds.add(end);
            if (disposal.equals("restoreToPrevious")) {
                screen = previous;
            } else if (disposal.equals("restoreToBackgroundColor")) {
                for (int y = top; y < Math.min(height, top + h); y++) {
                    for (int x = left; x < Math.min(width, left + w); x++) {
                        screen[y * width + x] = 0;
                    }
                }
            }
        }
    }

    private static IIOMetadataNode node(Node root, String name) {
        for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeName().equals(name)) {
                return (IIOMetadataNode) child;
            }
        }
        return null;
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return frameEnds.get(frameEnds.size() - 1);
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        time = relativeMilliseconds;
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        int frame = 0;
        while (frame < frames.size() - 1 && time >= frameEnds.get(frame)) {
            frame++;
        }
        Bitmap bitmap = Bitmap.createBitmap(frames.get(frame), width, height, Bitmap.Config.ARGB_8888);
        canvas.drawBitmap(bitmap, x, y, null);
    }
}
