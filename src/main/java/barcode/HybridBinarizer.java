package barcode;

import com.google.zxing.NotFoundException;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;

/**
 * Binarizes with a local threshold per 8x8 block, averaged over the 5x5 blocks around it. Images
 * under 40 pixels in either dimension use the superclass histogram method instead. The first
 * result is cached in matrix.
 */
public final class HybridBinarizer extends GlobalHistogramBinarizer {

  // This class uses 5x5 blocks to compute local luminance, where each block is 8x8 pixels.
  // So this is the smallest dimension in each axis we can accept.
  private static final int BLOCK_SIZE_POWER = 3;
  private static final int BLOCK_SIZE = 1 << BLOCK_SIZE_POWER; // ...0100...00
  private static final int BLOCK_SIZE_MASK = BLOCK_SIZE - 1;   // ...0011...11
  /**
   * 8 * 5 = 40 pixels, so a full 5x5 window of blocks always fits inside the image.
   */
  private static final int MINIMUM_DIMENSION = BLOCK_SIZE * 5;
  /**
   * Blocks whose max minus min is at most 24 are treated as flat, with no usable contrast.
   */
  private static final int MIN_DYNAMIC_RANGE = 24;

  public BitMatrix matrix;

  public HybridBinarizer(LuminanceSource source) {
    super(source);
  }

  @Override
  public Binarizer createBinarizer(LuminanceSource source) {
    return new HybridBinarizer(source);
  }

  @Override
  public BitMatrix getBlackMatrix() throws NotFoundException {
    // Later calls return the same cached instance without reading the source again.
    if (matrix != null) {
      return matrix;
    }
    LuminanceSource source = getLuminanceSource();
    int width = source.getWidth();
    int height = source.getHeight();
    if (width >= MINIMUM_DIMENSION && height >= MINIMUM_DIMENSION) {
      byte[] matrix = source.getMatrix();
      // Ceiling division: a width of 100 gives 12 full blocks plus a partial one, so subWidth is
      // 13.
      int subWidth = width >> BLOCK_SIZE_POWER;
      if ((width & BLOCK_SIZE_MASK) != 0) {
        subWidth++;
      }
      int subHeight = height >> BLOCK_SIZE_POWER;
      if ((height & BLOCK_SIZE_MASK) != 0) {
        subHeight++;
      }
      int[][] blackPoints = calculateBlackPoints(matrix, subWidth, subHeight, width, height);

      BitMatrix newMatrix = new BitMatrix(width, height);
      calculateThresholds(matrix, subWidth, subHeight, width, height, blackPoints, newMatrix);
      this.matrix = newMatrix;

    } else {
      // If the image is too small, fall back to the global histogram approach.
      this.matrix = super.getBlackMatrix();
    }
    return this.matrix;
  }


  /**
   * Thresholds each block with the mean black point of the 5x5 blocks centred on it. Near the
   * edges the centre is clamped so the window stays inside the grid.
   */
  public static void calculateThresholds(byte[] luminances, int subWidth, int subHeight,
                                         int width, int height, int[][] blackPoints, BitMatrix matrix) {
    int maxYOffset = height - BLOCK_SIZE;
    int maxXOffset = width - BLOCK_SIZE;
    for (int y = 0; y < subHeight; y++) {
      int yOffset = y << BLOCK_SIZE_POWER;
      // The last partial block is moved back to end at the image edge and overlaps its neighbour.
      // For example, a height of 100 gives yOffset 92 instead of 96.
      if (yOffset > maxYOffset) {
        yOffset = maxYOffset;
      }
      // Clamps the centre into [2, subHeight - 3] so that top - 2 .. top + 2 stays in range.
      // subHeight >= 5 keeps that range non-empty.
      int top = clampBlockIndex(y, subHeight - 3);
      for (int x = 0; x < subWidth; x++) {
        int xOffset = x << BLOCK_SIZE_POWER;
        if (xOffset > maxXOffset) {
          xOffset = maxXOffset;
        }
        int left = clampBlockIndex(x, subWidth - 3);
        int sum = 0;
        for (int z = -2; z <= 2; z++) {
          int[] blackRow = blackPoints[top + z];
          sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2];
        }
        int average = sum / 25;
        setBlockBlack(luminances, xOffset, yOffset, average, width, matrix);
      }
    }
  }

  /**
   * Marks every pixel of the 8x8 block at (xOffset, yOffset) whose luminance is at or below the threshold as black.
   */
  public static void setBlockBlack(byte[] luminances, int xOffset, int yOffset, int threshold, int stride, BitMatrix matrix) {
    // stride is the row length of luminances, so offset walks down one pixel row per step.
    for (int y = 0, offset = yOffset * stride + xOffset; y < BLOCK_SIZE; y++, offset += stride) {
      for (int x = 0; x < BLOCK_SIZE; x++) {
        // Comparison needs to be <= so that black == 0 pixels are black even if the threshold is 0.
        if ((luminances[offset + x] & 0xff) <= threshold) {
          matrix.set(xOffset + x, yOffset + y);
        }
      }
    }
  }

  /**
   * Computes one black point estimate for each 8x8 block of the image.
   */
  public static int[][] calculateBlackPoints(byte[] luminances, int subWidth, int subHeight,
                                             int width, int height) {
    int maxYOffset = height - BLOCK_SIZE;
    int maxXOffset = width - BLOCK_SIZE;
    int[][] blackPoints = new int[subHeight][subWidth];
    for (int y = 0; y < subHeight; y++) {
      int yOffset = y << BLOCK_SIZE_POWER;
      if (yOffset > maxYOffset) {
        yOffset = maxYOffset;
      }
      for (int x = 0; x < subWidth; x++) {
        int xOffset = x << BLOCK_SIZE_POWER;
        if (xOffset > maxXOffset) {
          xOffset = maxXOffset;
        }
        int sum = 0;
        int min = 0xFF;
        int max = 0;
        for (int yy = 0, offset = yOffset * width + xOffset; yy < BLOCK_SIZE; yy++, offset += width) {
          for (int xx = 0; xx < BLOCK_SIZE; xx++) {
            int pixel = luminances[offset + xx] & 0xFF;
            sum += pixel;
            if (pixel < min) {
              min = pixel;
            }
            if (pixel > max) {
              max = pixel;
            }
          }
          // Once the range exceeds the limit, min and max no longer matter, so the remaining rows
          // only add to sum. That loop leaves yy at BLOCK_SIZE, so the outer loop ends as well.
          if (max - min > MIN_DYNAMIC_RANGE) {
            // finish the rest of the rows quickly
            for (yy++, offset += width; yy < BLOCK_SIZE; yy++, offset += width) {
              for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                sum += luminances[offset + xx] & 0xFF;
              }
            }
          }
        }
        // The default estimate is the average of the values in the block.
        int average = sum >> (BLOCK_SIZE_POWER * 2);

        if (max - min <= MIN_DYNAMIC_RANGE) {
          // If variation within the block is low, assume this is a block with only light or only
          // dark pixels. In that case we do not want to use the average, as it would divide this
          // low contrast area into black and white pixels, essentially creating data out of noise.
          //
          // The default assumption is that the block is light/background. Since no estimate for
          // the level of dark pixels exists locally, use half the min for the block.
          average = min / 2;

          // Only blocks with both an upper and a left neighbour are corrected. The first row and
          // first column keep min / 2.
          if (y > 0 && x > 0) {
            // Correct the "white background" assumption for blocks that have neighbors by comparing
            // the pixels in this block to the previously calculated black points. This is based on
            // the fact that dark barcode symbology is always surrounded by some amount of light
            // background for which reasonable black point estimates were made. The bp estimated at
            // the boundaries is used for the interior.

            // The (min < bp) is arbitrary but works better than other heuristics that were tried.
            int averageNeighborBlackPoint =
                    (blackPoints[y - 1][x] + (2 * blackPoints[y][x - 1]) + blackPoints[y - 1][x - 1]) / 4;
            // The left neighbour is weighted twice: for example, 40 above, 60 left and 20 diagonal
            // give (40 + 120 + 20) / 4 = 45.
            if (min < averageNeighborBlackPoint) {
              average = averageNeighborBlackPoint;
            }
          }
        }
        blackPoints[y][x] = average;
      }
    }
    return blackPoints;
  }

  /**
   * Result is in [2, limit]. The lower bound wins if limit < 2, which MINIMUM_DIMENSION rules out
   * here.
   */
  public static int clampBlockIndex(int index, int limit) {
    return index < 2 ? 2 : Math.min(index, limit);
  }
}
