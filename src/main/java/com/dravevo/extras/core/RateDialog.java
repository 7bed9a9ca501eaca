/*
 * Builds a five-star rating dialog inside a full-screen, semi-transparent overlay on the activity,
 * shows it when asked, and reports the chosen rating back to the client callback. Init creates the
 * single instance, and only after that does getInstance return non-null. The constructor creates
 * the views in a runnable posted to the UI thread, so the view fields stay null until that
 * runnable has run. Show resets the stars and the stored rating to 0 and lays the views out for
 * the current orientation. Star clicks update both the images and dbLocal, and submit or close
 * hides the overlay and calls OnRateDialogResult.
 */
package com.dravevo.extras.core;

import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevo.extras.R;
import com.dravevo.extras.YovoExtra;
import com.dravevo.extras.common.dbLocal;
import com.prinera.yovoplugin.common.EDisplayOrientation;
import com.prinera.yovoplugin.core.DevInfo;

public class RateDialog
{
	// инициализация rate dialog
	private RateDialog()
	{
		// All view creation happens inside this runnable, so when Init is called off the UI thread
		// it returns before any view exists.
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
			public void run() {
				// create zero objects
				m_mainFrame = new FrameLayout(YovoExtra.getInstance().m_activity);
				m_mainFrame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				// getRootView on a view that is not yet attached returns the view itself, so the
				// overlay is added as a top-level content view above the activity's existing
				// layout.
				YovoExtra.getInstance().m_activity.addContentView(m_mainFrame.getRootView(), m_mainFrame.getLayoutParams());
				// set init params
				m_mainFrame.setBackgroundColor(Color.parseColor("#89000000"));
				// The overlay stays hidden until Show makes it visible.
				m_mainFrame.setVisibility(View.GONE);
				// The empty listener makes the backdrop clickable, so it takes taps and they do
				// not reach the views underneath.
				m_mainFrame.setOnClickListener(new View.OnClickListener() {     // добавляем событие клика на подложку
					public void onClick(View v) {

					}
				});
				// View.generateViewId exists only from API 17, which is the first level above
				// JELLY_BEAN.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
				{
					m_mainFrame.setId(View.generateViewId());     // уникальный идентификатор
				}
				else
				{
					m_mainFrame.setId(-862675712);
				}

				// create static objects
				m_dialogRect							= new FrameLayout(YovoExtra.getInstance().m_activity);
				// These 110 by 110 params only hold a place; SetOrientation replaces them every
				// time Show runs.
				m_dialogRect.setLayoutParams(new FrameLayout.LayoutParams(110, 110));
				m_mainFrame.addView(m_dialogRect);
				m_dialogRect.setBackgroundResource(R.drawable.backgraund_rate);
				m_dialogRect.setVisibility(View.VISIBLE);
				// The empty listener consumes taps inside the dialog, so they never fall through
				// to the backdrop.
				m_dialogRect.setOnClickListener(new View.OnClickListener() {     // добавляем событие клика на диалог
					public void onClick(View v) {

					}
				});

				// CreateUIImages adds each image to m_dialogRect, so the dialog frame must already
				// exist here. Views added later draw above the earlier ones.
				m_imageClosed							= CreateUIImages(R.drawable.but_close);
				m_imageClosed.setOnClickListener(new View.OnClickListener() {     // добавляем событие клика на кнопку закрытия
					public void onClick(View v) {
						// Closing always reports 0 to the client, whatever stars are lit.
						OnClickClosed(0);
					}
				});
				m_imageStar1							= CreateUIImages(R.drawable.star_off_rate);
				m_imageStar1.setOnClickListener(new View.OnClickListener() {     // добавляем событие клика на звезду
					public void onClick(View v) {
						OnClickRateValue(1);
					}
				});
				m_imageStar2							= CreateUIImages(R.drawable.star_off_rate);
				m_imageStar2.setOnClickListener(new View.OnClickListener() {     // добавляем событие клика на звезду
					public void onClick(View v) {
						OnClickRateValue(2);
					}
				});
				m_imageStar3							= CreateUIImages(R.drawable.star_off_rate);
				m_imageStar3.setOnClickListener(new View.OnClickListener() {     // добавляем событие клика на звезду
					public void onClick(View v) {
						OnClickRateValue(3);
					}
				});
				m_imageStar4							= CreateUIImages(R.drawable.star_off_rate);
				m_imageStar4.setOnClickListener(new View.OnClickListener() {     // добавляем событие клика на звезду
					public void onClick(View v) {
						OnClickRateValue(4);
					}
				});
				m_imageStar5							= CreateUIImages(R.drawable.star_off_rate);
				m_imageStar5.setOnClickListener(new View.OnClickListener() {     // добавляем событие клика на звезду
					public void onClick(View v) {
						OnClickRateValue(5);
					}
				});
				m_imageSubmit							= CreateUIImages(R.drawable.but_install_rate);
				m_imageSubmit.setOnClickListener(new View.OnClickListener() {     // добавляем событие клика на кнопку отправки оценки
					public void onClick(View v) {
						OnClickSubmit();
					}
				});

				// Text size is based on 14.4% of the display height. For example, a height of 1080
				// gives 155.52, and 155.52 * 0.233 / 3 is about 12.1 dip when _DPI is 3.
				m_staticHeight		= DevInfo.getInstance().mc_displayInfo._HEIGHT * 0.144f;    // задаем константу размера текста
				m_title								= new TextView(YovoExtra.getInstance().m_activity);
				m_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_staticHeight * 0.233f / DevInfo.getInstance().mc_displayInfo._DPI);
				// The title gets default FrameLayout params and fills the dialog. Bottom gravity
				// plus the bottom margin set in SetOrientation therefore place the text line in
				// the upper part of the dialog.
				m_title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				m_title.setTextColor(Color.parseColor("#FFFFFF"));   // задаем цвет текста
				m_title.setVisibility(View.VISIBLE);
				m_dialogRect.addView(m_title);
				SetTitleText();
			}
		});
	}


	// создаем объект с инициализацией основных параметров
	public static void Init()
	{
		// Only the first call creates the instance; later calls do nothing.
		if (mc_this == null)
		{
			mc_this	= new RateDialog();
		}
	}

	public static RateDialog getInstance()     // возвращаем ссылку своего класса
	{
		return mc_this;
	}

	// внутренние методы и поля
	private	static RateDialog		mc_this						= null;

	private FrameLayout				m_mainFrame					= null;				// фреймовая подложка экрана
	private FrameLayout				m_dialogRect				= null;				// фреймовая подложка диалога
	private ImageView				m_imageClosed				= null;				// кнопка закрытия
	private ImageView				m_imageStar1				= null;         	// картинка звезды
	private ImageView				m_imageStar2				= null;         	// картинка звезды
	private ImageView				m_imageStar3				= null;         	// картинка звезды
	private ImageView				m_imageStar4				= null;         	// картинка звезды
	private ImageView				m_imageStar5				= null;         	// картинка звезды
	private ImageView				m_imageSubmit						= null;         			// кнопка отправки оценки

	private TextView				m_title				= null;				// надпись заголовка

	/**
	 * Mirrors the value returned by dbLocal.SetRateValue, and 0 means no star is selected.
	 */
	private int						m_rateValue			= 0;                // количество звезд от 1 до 5 // 0 - отозвано
	private float					m_staticHeight		= 0.0f;

	public String					m_messageResponse	= "";           // пока просто заглушка для ответа



	// create images for dialoge
	private	ImageView CreateUIImages(int _resourceId)
	{
		ImageView image			= new ImageView(YovoExtra.getInstance().m_activity);
		// A resource id of zero or less leaves the image empty, but it is still added to the
		// dialog.
		if (_resourceId > 0)
		{
			image.setImageResource(_resourceId);
		}
		m_dialogRect.addView(image);
		return image;
	}

	// show dialog Rate
	public void Show() {
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
			public void run() {
				m_mainFrame.setVisibility(View.VISIBLE);
				SelectStar(0);
				// Each opening stores 0 in dbLocal, so any rating left from an earlier opening is
				// cleared.
				m_rateValue = dbLocal.getInstance().SetRateValue(0);
				// Submit stays hidden until a star is chosen.
				m_imageSubmit.setVisibility(View.GONE);
				// SetOrientation is called only from here, so the layout is computed once per
				// Show.
				SetOrientation(); // выстраиваем все картинки в зависимости от Orientation
			}
		});
	}

	private void SetOrientation()   // задаем координаты картинок при изменении ориентации экрана
	{
		int _W		= DevInfo.getInstance().mc_displayInfo._WIDTH;
		int _H		= DevInfo.getInstance().mc_displayInfo._HEIGHT;

		if ((DevInfo.getInstance().mc_displayInfo._ORIENTATION == EDisplayOrientation._LANDSCAPE) || (DevInfo.getInstance().mc_displayInfo._ORIENTATION == EDisplayOrientation._LANDSCAPE_REVERSE))
		{
			// In landscape, for a 1920x1080 display this gives a 960x658 dialog. The left margin
			// is (1920-960)/2 = 480 and the top margin is (1080-658)/2.33 = 181, so the dialog
			// sits a little above the vertical centre.
			int _W2		= (int)(_W * 0.5);
			int _H2		= (int)(_H * 0.61);

			m_dialogRect.setLayoutParams(new FrameLayout.LayoutParams(_W2, _H2));
			// FrameLayout.LayoutParams extends MarginLayoutParams, so the cast holds, and the
			// margins are written into the params object that was just set.
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) m_dialogRect.getLayoutParams();
			int copyX						= (_W-m_dialogRect.getLayoutParams().width) / 2;
			int copyY						= (_H-m_dialogRect.getLayoutParams().height);
			marginParams.setMargins(copyX, (int)(copyY/2.33), 0, 0);

			// The close button is centred at 93% of the dialog width and 9.9% of its height, with
			// no extra upward shift.
			Set(m_imageClosed,			134.0f,	1.0f,	0.93f,	0.099f,	false);
			// Star sizes grow from 100 to 256 pixels from left to right, and every star is centred
			// on the same line at 66% of the height.
			Set(m_imageStar1,			100.0f,	1.0f,	0.089f,	0.66f,	true);
			Set(m_imageStar2,			110.0f,	1.0f,	0.2200f,0.66f,	true);
			Set(m_imageStar3,			120.0f,	1.0f,	0.3770f,0.66f,	true);
			Set(m_imageStar4,			180.0f,	1.0f,	0.5700f,0.66f,	true);
			Set(m_imageStar5,			256.0f,	1.0f,	0.8200f,0.66f,	true);
			// Submit is 720 by 180 pixels (four times as wide as it is tall), centred
			// horizontally, and lifted so its bottom edge meets the dialog's bottom edge.
			Set(m_imageSubmit,		180.0f,	4.0f,	0.5f,	1.0f,	true);
							//float _size, float _widthMultiplier, float _coefX, float _coefY, boolean _exchangeMarginY

			m_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_staticHeight*0.377f/DevInfo.getInstance().mc_displayInfo._DPI);
			ViewGroup.MarginLayoutParams marginParamsTitle	= (ViewGroup.MarginLayoutParams) m_title.getLayoutParams();
			// The bottom margin is 70% of the dialog height, for example 460 of 658, so the
			// bottom-aligned title text ends 30% of the way down.
			marginParamsTitle.setMargins(0, 0, 0, (int)(m_dialogRect.getLayoutParams().height*0.7f));
		}
		else
		{
			// In portrait, for a 1080x1920 display this gives a 961x723 dialog, a left margin of
			// 59, and a top margin of (1920-723)/2.1 = 570.
			int _W2		= (int)(_W * 0.89);
			int _H2		= (int)(_H * 0.377);

			m_dialogRect.setLayoutParams(new FrameLayout.LayoutParams(_W2, _H2));
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) m_dialogRect.getLayoutParams();
			int copyX						= (_W-m_dialogRect.getLayoutParams().width) / 2;
			int copyY						= (_H-m_dialogRect.getLayoutParams().height);
			marginParams.setMargins(copyX, (int)(copyY/2.1), 0, 0);

			// The close button sits a little higher than in landscape, at 8% of the height.
			Set(m_imageClosed,			134.0f,	1.0f,	0.93f,	0.08f,	false);
			Set(m_imageStar1,			100.0f,	1.0f,	0.089f,	0.66f,	true);
			Set(m_imageStar2,			110.0f,	1.0f,	0.2200f,0.66f,	true);
			Set(m_imageStar3,			120.0f,	1.0f,	0.3770f,0.66f,	true);
			Set(m_imageStar4,			180.0f,	1.0f,	0.5700f,0.66f,	true);
			Set(m_imageStar5,			256.0f,	1.0f,	0.8200f,0.66f,	true);
			Set(m_imageSubmit,		180.0f,	4.0f,	0.5f,	1.0f,	true);
			// The portrait title uses the smaller 0.233 factor, against 0.377 in landscape.
			m_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_staticHeight*0.233f/DevInfo.getInstance().mc_displayInfo._DPI);
			ViewGroup.MarginLayoutParams marginParamsTitle	= (ViewGroup.MarginLayoutParams) m_title.getLayoutParams();
			marginParamsTitle.setMargins(0, 0, 0, (int)(m_dialogRect.getLayoutParams().height*0.7f));
		}
	}

	/**
	 * Centres the image at (_coefX * dialog width, _coefY * dialog height) and, when asked, shifts
	 * it up by another half size. It reads m_dialogRect's params, so those must be set first. For
	 * example, star 1 in a 960x658 dialog gets left 85 - 50 = 35 and top 434 - 50 - 50 = 334.
	 */
	private void Set(ImageView _image, float _size, float _widthMultiplier, float _coefX, float _coefY, boolean _exchangeMarginY)       // supported method
	{
		_image.setLayoutParams(new FrameLayout.LayoutParams((int)(_size*_widthMultiplier), (int)(_size)));
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) _image.getLayoutParams();
		int copyY		= 0;
		if (_exchangeMarginY)
		{
			copyY		= (int) (-0.5f * _size);     // дополнительный сдвиг вверх на половину размера
		}
		marginParams.setMargins((int)(m_dialogRect.getLayoutParams().width * _coefX + -0.5f * (_size *_widthMultiplier)), (int)(m_dialogRect.getLayoutParams().height * _coefY + -0.5f * (_size ) + copyY), 0, 0);
	}

	private void SetTitleText()       // надпись заголовка
	{
		m_title.setText("Rate the game !");
	}

	/**
	 * _result is final so the runnable can capture it. Hiding the overlay and calling the client
	 * both happen on the UI thread.
	 */
	private void OnClickClosed(final int _result)
	{

		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
			public void run() {
				m_mainFrame.setVisibility(View.GONE);
				YovoExtra.getInstance().mi_onClient.OnRateDialogResult(_result);    // передаем результат клиенту
			}
		});
	}

	private void OnClickRateValue(int _value)
	{
		// Clicking the star that is already selected clears the whole rating.
		if (m_rateValue == _value)      // повторный клик приводит к сбросу
		{
			SelectStar(0);  // установка всех в ноль
			// The value that dbLocal returns, not the requested 0, becomes the new m_rateValue.
			m_rateValue	= dbLocal.getInstance().SetRateValue(0);
			m_imageSubmit.setVisibility(View.GONE);  // делаем невидимой кнопку отправки оценки
		}
		else
		{
			SelectStar(_value);
			m_rateValue = dbLocal.getInstance().SetRateValue(_value);
			m_imageSubmit.setVisibility(View.VISIBLE);  // делаем видимой кнопку отправки оценки
		}
	}

	private void OnClickSubmit()
	{
		// Submit is visible only after a star has been picked, so through the UI this normally
		// reports a value from 1 to 5.
		OnClickClosed(m_rateValue);
	}

	public int GetRateValue()
	{
		// Reads the stored value from dbLocal rather than the m_rateValue field, and Show resets
		// that stored value to 0.
		return dbLocal.getInstance().GetRateValue();
	}

	private void SelectStar(int _count)
	{
		// Lights the first _count stars and turns the rest off. A value outside 0 to 5 matches no
		// case and leaves the images as they are.
		switch (_count)
		{
		case 0:
			m_imageStar1.setImageResource(R.drawable.star_off_rate);
			m_imageStar2.setImageResource(R.drawable.star_off_rate);
			m_imageStar3.setImageResource(R.drawable.star_off_rate);
			m_imageStar4.setImageResource(R.drawable.star_off_rate);
			m_imageStar5.setImageResource(R.drawable.star_off_rate);
			break;
		case 1:
			m_imageStar1.setImageResource(R.drawable.star_on_rate);
			m_imageStar2.setImageResource(R.drawable.star_off_rate);
			m_imageStar3.setImageResource(R.drawable.star_off_rate);
			m_imageStar4.setImageResource(R.drawable.star_off_rate);
			m_imageStar5.setImageResource(R.drawable.star_off_rate);
			break;
		case 2:
			m_imageStar1.setImageResource(R.drawable.star_on_rate);
			m_imageStar2.setImageResource(R.drawable.star_on_rate);
			m_imageStar3.setImageResource(R.drawable.star_off_rate);
			m_imageStar4.setImageResource(R.drawable.star_off_rate);
			m_imageStar5.setImageResource(R.drawable.star_off_rate);
			break;
		case 3:
			m_imageStar1.setImageResource(R.drawable.star_on_rate);
			m_imageStar2.setImageResource(R.drawable.star_on_rate);
			m_imageStar3.setImageResource(R.drawable.star_on_rate);
			m_imageStar4.setImageResource(R.drawable.star_off_rate);
			m_imageStar5.setImageResource(R.drawable.star_off_rate);
			break;
		case 4:
			m_imageStar1.setImageResource(R.drawable.star_on_rate);
			m_imageStar2.setImageResource(R.drawable.star_on_rate);
			m_imageStar3.setImageResource(R.drawable.star_on_rate);
			m_imageStar4.setImageResource(R.drawable.star_on_rate);
			m_imageStar5.setImageResource(R.drawable.star_off_rate);
			break;
		case 5:
			m_imageStar1.setImageResource(R.drawable.star_on_rate);
			m_imageStar2.setImageResource(R.drawable.star_on_rate);
			m_imageStar3.setImageResource(R.drawable.star_on_rate);
			m_imageStar4.setImageResource(R.drawable.star_on_rate);
			m_imageStar5.setImageResource(R.drawable.star_on_rate);
			break;
		}
	}



}
