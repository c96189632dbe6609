/*
 * Renders text as a QR code bitmap with ZXing. Both methods encode UTF-8 content into a square
 * BitMatrix of the requested width and copy it into an ARGB pixel array as black or white. They
 * then build an RGB_565 bitmap from that array. The logo variant uses high error correction and
 * paints a scaled logo over a centred square. A WriterException yields null.
 */
package com.zallerix.ar;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeEncoder 
{
	/**
	 * Static half-size of the logo square; createQRCodeWithLogo overwrites it with one tenth of
	 * the width on every call.
	 */
	private static int logoSize = 50;
	
	/**
	 * 利用zxing包实现二维码的创建
	 * @param content 要生成的二维码文本
	 * @param bitmap_width 生成的宽
	 * @return 生成的二维码，失败时为null
	 */
	public static Bitmap createQRCode(String content,int bitmap_width)
	{
		Bitmap bitmap = null;
		try 
		{
			Hashtable<EncodeHintType,String> hst=new Hashtable<EncodeHintType,String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			QRCodeWriter qrcodeWriter=new QRCodeWriter();
			// Requests exactly bitmap_width by bitmap_width, so the matrix can be indexed with the
			// same loop bounds as the pixel array.
			BitMatrix bitMatrix = qrcodeWriter.encode(content, BarcodeFormat.QR_CODE, bitmap_width, bitmap_width, hst);
			int[] pixels = new int[bitmap_width * bitmap_width];
			for (int y = 0; y < bitmap_width; y++) 
			{
				for (int x = 0; x < bitmap_width; x++) 
				{
					if (bitMatrix.get(x, y)) 
					{
						// Set modules become opaque black and the rest opaque white; the index is
						// the row times the width plus the column.
						pixels[y * bitmap_width + x] = 0xff000000;
					} 
					else 
					{
						pixels[y * bitmap_width + x] = 0xffffffff;
					}
				}
			}
			bitmap = Bitmap.createBitmap(bitmap_width, bitmap_width, Bitmap.Config.RGB_565);
			bitmap.setPixels(pixels, 0, bitmap_width, 0, 0, bitmap_width, bitmap_width);
			
		} 
		catch (WriterException e) 
		{
			e.printStackTrace();
			bitmap = null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}
	
	/**
	 * 利用zxing包实现二维码的创建,带logo
	 * @param content 要生成的二维码文本
	 * @param bitmap_width 生成的宽
	 * @param logo 二维码中间的logo
	 * @return 生成带logo的二维码
	 */
	public static Bitmap createQRCodeWithLogo(String content,int bitmap_width,Bitmap logo)
	{
		Bitmap bitmap = null;
		try 
		{
			logoSize = bitmap_width /10;
			Hashtable<EncodeHintType,Object> hst=new Hashtable<EncodeHintType,Object>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			//设置 可以纠正的容错级别
			hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			QRCodeWriter qrcodeWriter=new QRCodeWriter();
			BitMatrix bitMatrix = qrcodeWriter.encode(content, BarcodeFormat.QR_CODE, bitmap_width, bitmap_width, hst);
			//logo按照图片大小，放进二维码中间
			int logoStartX = bitMatrix.getWidth()/2;
			int logoStartY = bitMatrix.getHeight()/2;
			Matrix matrix = new Matrix();
			// Scales the logo to 2 * logoSize on each side: a width of 400 gives logoSize 40 and
			// an 80 by 80 logo, whatever its original size.
			matrix.setScale(logoSize * 2f / logo.getWidth(), logoSize * 2f / logo.getHeight());
			logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, false);
			int[] pixels = new int[bitmap_width * bitmap_width];
			for (int y = 0; y < bitmap_width; y++) 
			{
				for (int x = 0; x < bitmap_width; x++) 
				{
					// The bounds are strict. With centre 200 and logoSize 40, x and y run from 161
					// to 239, and the logo pixel is read at x - 160, that is, 1 to 79.
					if(x > logoStartX - logoSize && x < logoSize + logoStartX && y > logoStartY - logoSize && y < logoSize + logoStartY)
					{
						pixels[y * bitMatrix.getWidth() + x] = logo.getPixel(x - logoStartX + logoSize, y - logoStartY + logoSize);
					}
					else
					{
						if (bitMatrix.get(x, y)) 
						{
							pixels[y * bitmap_width + x] = 0xff000000;
						} 
						else 
						{
							pixels[y * bitmap_width + x] = 0xffffffff;
						}
					}
				}
			}
			bitmap = Bitmap.createBitmap(bitmap_width, bitmap_width, Bitmap.Config.RGB_565);
			bitmap.setPixels(pixels, 0, bitmap_width, 0, 0, bitmap_width, bitmap_width);
			
		} 
		catch (WriterException e) 
		{
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}
}
