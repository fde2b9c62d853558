/*
 * Declares the frame description types and the handler interface that a video capture source calls
 * with its output. Frames arrive as byte arrays or ByteBuffers described by FrameInfo, as encoded
 * buffers with a Region2 and keyframe flag, or as texture ids with a transform matrix.
 */
package com.zego.zegoavkit2;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import java.nio.ByteBuffer;

public abstract class VideoCapture {
    public static class FrameInfo {
        /**
         * Holds four stride slots, one per colour plane, all zero until the source fills them.
         */
        public int[] strides = {0, 0, 0, 0};
        public int width = 0;
        public int height = 0;
        public int rotation = 0;
        public int flipMode = 0;
    };

    public static class Region2 {
		public int left = 0;
		public int top = 0;
		public int right = 0;
		public int bottom = 0;
	}

    public interface VideoCaptureHandler {
        SurfaceTexture getSurfaceTexture();

        void onTextureCaptured(int textureId, int w, int h, double timestamp);

        void onError(final String errorMessage);

        void destroy();

        void onByteBufferFrameCaptured(byte[] data, int length, FrameInfo frameInfo, long duration,
                                       int captured_frame_index);

        void onByteBufferFrameCaptured(ByteBuffer data, int length, FrameInfo frameInfo, long duration,
									   int captured_frame_index);

		/**
		 * Encoded frames carry a Region2 and keyframe flag instead of a FrameInfo.
		 */
		void onEncodedFrameCaptured(ByteBuffer data, int length, Region2 region, boolean is_keyframe, double duration);

		void setTransformMatrix(float[] matrix);

        void setFlipMode(int flipMode);

        void setFillMode(int fillMode);

        void setRotation(int rotation);

        void onTakeSnapshot(Bitmap bmp);
    }

}
