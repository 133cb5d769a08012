/*
 * Animatable property that reads and writes an ImageView's image matrix.
 */
package app.anim;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property {

  public final Matrix matrix = new Matrix();

  public ImageMatrixProperty() {
    super(Matrix.class, "imageMatrixProperty");
  }

  @Override
  public final Object get(final Object object) {
    // Copies into one reused matrix, so each get overwrites the object an earlier get returned;
    // copy it to keep it.
    matrix.set(((ImageView) object).getImageMatrix());
    return matrix;
  }

  @Override
  public final void set(final Object object, final Object value) {
    ((ImageView) object).setImageMatrix((Matrix) value);
  }
}
