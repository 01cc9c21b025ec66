/*
 * Draws a turntable: a disc with the album cover over it, both spinning, and a needle that swings
 * between two angles. updateLayout sizes and places the bitmaps once the view has a size, and
 * onDraw reads those values on every frame. startRotation and stopRotation set the playing flag
 * that the self-reposting rotateTask checks, and each one runs one of two 300 ms animators that
 * move needleAngle.
 */
package com.fendatia.musicgo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.fendatia.musicgo.utils.BitmapUtils;
import com.fendatia.musicgo.utils.DisplayConfig;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

public class AlbumCoverView extends View implements ValueAnimator.AnimatorUpdateListener {

    private Drawable topLineDrawable;
    private int topLineHeight;

    private Drawable borderDrawable;
    private int borderPadding;

    private Bitmap discBitmap;
    private Bitmap coverBitmap;
    private Bitmap needleBitmap;

    private Matrix discMatrix;
    private Matrix coverMatrix;
    private Matrix needleMatrix;

    /**
     * Angles in degrees: rotation runs from 0 to just under 360 for both disc and cover, while
     * needleAngle rests at 0 or -25.
     */
    private float rotation;
    private float needleAngle;

    private boolean playing;

    private Handler handler = new Handler();

    private Point discPosition = new Point();
    private Point coverPosition = new Point();
    private Point needlePosition = new Point();

    /**
     * The disc and the cover turn about the disc centre, and the needle turns about the top edge
     * of the view at its horizontal centre.
     */
    private Point discPivot = new Point();
    private Point coverPivot = new Point();
    private Point needlePivot = new Point();

    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    public AlbumCoverView(Context context) {
        this(context, null);
    }

    public AlbumCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        discMatrix = new Matrix();
        coverMatrix = new Matrix();
        needleMatrix = new Matrix();

        rotation = 0;
        needleAngle = 0;
        playing = false;

        initResources();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 1 dp gives (int)
     * 2.5 = 2.
     */
    private int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void updateLayout() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // Everything scales from one eighth of the shorter side. An 800x1000 view gives base 100,
        // so the cover size in DisplayConfig is 400, the disc is 600x600, the needle is 200x300
        // and top is 150. The disc then sits at (100, 150), the cover at (200, 250) and the needle
        // at (367, -33). All pivots are at x 400, and the disc and cover pivots are at y 450.
        int base = Math.min(getWidth(), getHeight()) / 8;
        DisplayConfig config = DisplayConfig.getInstance();
        config.setCoverSize(base * 4);

        discBitmap = BitmapUtils.scale(discBitmap, base * 6, base * 6);
        coverBitmap = BitmapUtils.scale(coverBitmap, base * 4, base * 4);
        needleBitmap = BitmapUtils.scale(needleBitmap, base * 2, base * 3);

        int top = needleBitmap.getHeight() / 2;

        discPosition.x = (getWidth() - discBitmap.getWidth()) / 2;
        discPosition.y = top;

        coverPosition.x = (getWidth() - coverBitmap.getWidth()) / 2;
        coverPosition.y = top + (discBitmap.getHeight() - coverBitmap.getHeight()) / 2;

        needlePosition.x = getWidth() / 2 - needleBitmap.getWidth() / 6;
        needlePosition.y = 0 - needleBitmap.getWidth() / 6;

        discPivot.x = getWidth() / 2;
        discPivot.y = top + discBitmap.getHeight() / 2;

        coverPivot.x = discPivot.x;
        coverPivot.y = discPivot.y;

        needlePivot.x = discPivot.x;
        needlePivot.y = 0;
    }

    private void initResources() {
        topLineDrawable = getResources().getDrawable(R.drawable.play_page_cover_top_line_shape);
        borderDrawable = getResources().getDrawable(R.drawable.play_page_cover_border_shape);
        discBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.play_page_disc);
        coverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.play_page_default_cover);
        needleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.play_page_needle);

        topLineHeight = dpToPx(1);
        borderPadding = dpToPx(1);

        showAnimator = ValueAnimator.ofFloat(-25, 0);
        showAnimator.setDuration(300);
        showAnimator.addUpdateListener(this);

        hideAnimator = ValueAnimator.ofFloat(0, -25);
        hideAnimator.setDuration(300);
        hideAnimator.addUpdateListener(this);
    }

    /**
     * While playing, the angle advances 0.5 degree every 50 ms, which is 10 degrees a second or
     * one turn in 36 s, and it wraps from 360 back to 0. The task reposts itself whether or not
     * playing is set, so only removeCallbacks in stopRotation ends the loop.
     */
    private Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                rotation += 0.5f;
                if (rotation >= 360) {
                    rotation = 0;
                }
                AlbumCoverView.this.invalidate();
            }
            handler.postDelayed(this, 50);
        }
    };

    /**
     * Returning early when already playing means no second copy of rotateTask is posted.
     * Cancelling hideAnimator keeps two animators from writing needleAngle at the same time.
     */
    public void startRotation() {
        if (playing) {
            return;
        }

        playing = true;
        handler.post(rotateTask);

        hideAnimator.cancel();
        showAnimator.start();
    }

    /**
     * The angle is set with no animation: true gives 0, the end value of showAnimator, and false
     * gives -25, the end value of hideAnimator.
     */
    public void setNeedleUp(boolean isUp){
        needleAngle = isUp ? 0 : -25;
        invalidate();
    }

    public void stopRotation() {
        if (!playing) {
            return;
        }

        playing = false;
        handler.removeCallbacks(rotateTask);

        showAnimator.cancel();
        hideAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        needleAngle = (Float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        topLineDrawable.setBounds(0, 0, getWidth(), topLineHeight);
        topLineDrawable.draw(canvas);

        borderDrawable.setBounds(
                discPosition.x - borderPadding,
                discPosition.y - borderPadding,
                discPosition.x + discBitmap.getWidth() + borderPadding,
                discPosition.y + discBitmap.getHeight() + borderPadding);
        borderDrawable.draw(canvas);

        // preTranslate applies the move first, so each bitmap is placed at its position and then
        // rotated about its pivot in view coordinates.
        discMatrix.setRotate(rotation, discPivot.x, discPivot.y);
        discMatrix.preTranslate(discPosition.x, discPosition.y);
        canvas.drawBitmap(discBitmap, discMatrix, null);

        coverMatrix.setRotate(rotation, coverPivot.x, coverPivot.y);
        coverMatrix.preTranslate(coverPosition.x, coverPosition.y);
        canvas.drawBitmap(coverBitmap, coverMatrix, null);

        needleMatrix.setRotate(needleAngle, needlePivot.x, needlePivot.y);
        needleMatrix.preTranslate(needlePosition.x, needlePosition.y);
        canvas.drawBitmap(needleBitmap, needleMatrix, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateLayout();
        }
    }

    /**
     * The bitmap is stored as given, because updateLayout rescales coverBitmap only on the next
     * changed layout. The angle resets so the new cover starts upright.
     */
    public void setCoverBitmap(Bitmap bitmap) {
        coverBitmap = bitmap;
        rotation = 0;
        invalidate();
    }
}
