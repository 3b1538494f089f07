/*
 * Builds a transparent container of ten promotion tiles, laid out in two rows of five, plus an
 * exit-confirmation board with yes and no buttons and a full-screen backdrop, all drawn from one
 * texture atlas. init must run once after construction and before show or unload, because it loads
 * the atlas, creates every sprite and registers their touch areas with the given HUD. show toggles
 * the whole overlay on a static flag: one call reveals the backdrop and slides the board and
 * container down, and the next call reverses both. Tapping a tile opens its market page, yes ends
 * the process, and no calls show to close the overlay.
 */
package com.dalratia.tiledmap;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dalratia.manager.ResourcesManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * The rectangle itself is a holder; the tiles are its children, so their positions are in its
 * local coordinates and they move with it.
 */
public class ADboard extends Rectangle{
	
	/*
	 * Variable
	 */
	private HUD hud;
	/**
	 * One field is shared by all ten tiles, and each tap overwrites it with a fresh view intent
	 * before starting it.
	 */
	private Intent intent;
	/**
	 * Holds all fourteen regions created in init on one 1024 by 1024 page; unload frees it.
	 */
	private BuildableBitmapTextureAtlas GamesTextureAtlas;
	private ITextureRegion mGame1Region,mGame2Region,mGame3Region,mGame4Region,mGame5Region;
	private ITextureRegion mGame6Region,mGame7Region,mGame8Region,mGame9Region,mGame10Region;
	private ITextureRegion mExitBoardMenu,mYesMenu,mNoMenu,mBKMenu;
	private Sprite menuBoardSprite,menuYesSprite,menuNoSprite,menuBKSprite;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	
	//----------- show another games adboard -----------//
	public static boolean isexitmenushowed = false;
	
	// ---------- Constructor ------------//
	public ADboard(float px, float py, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, pWidth, pHeight, pVertexBufferObjectManager);
		// Sets the rectangle's own fill to fully transparent.
		this.setAlpha(0);
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}
	
	/**
	 * Every field used by show and unload is first assigned here, so calling either before init
	 * throws NullPointerException.
	 */
	public void init(HUD phud)
	{
		hud = phud;
		
		//Games Texture Load
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/ads/");
		// The asset base path set just above is a static factory setting, so it stays in force for
		// any later createFromAsset call until something resets it.
		GamesTextureAtlas = new BuildableBitmapTextureAtlas(ResourcesManager.getInstance().activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGame1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game1.png");
		mGame2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game2.png");
		mGame3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game3.png");
		mGame4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game4.png");
		mGame5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game5.png");
		mGame6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game6.png");
		mGame7Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game7.png");
		mGame8Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game8.png");
		mGame9Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game9.png");
		mGame10Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "game10.png");
		
		// The exit board, its two buttons and the backdrop share the same atlas as the tiles.
		mExitBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "menuboard.png");
		mYesMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "menuyes.png");
		mNoMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "menuno.png");
		mBKMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "menubk.png");
		try {
			// Packs the regions into the page with no border or source spacing and 1 unit of
			// padding. If they do not fit, build throws, the exception is only logged and load is
			// skipped.
			GamesTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0,0,1));
			GamesTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) 
		{ 
			Debug.e(e); 
		}
		
		menuBKSprite = new Sprite(0, 0, mBKMenu, mVertexBufferObjectManager);
		// Parks the backdrop far off-screen; show moves it into view and the hide branch parks it
		// here again.
		menuBKSprite.setPosition(-1000, -1000);
		hud.attachChild(menuBKSprite);
		
		menuBoardSprite = new Sprite(0, 0, mExitBoardMenu, mVertexBufferObjectManager);
		// Positions are centre points, so this places the board's right edge flush with the
		// camera's right edge and its bottom edge on the top edge of the screen. For example, a
		// height of 480 and a 200-tall board give y = 580.
		menuBoardSprite.setPosition(ResourcesManager.CAMERA_WIDTH - menuBoardSprite.getWidth() * 0.5f,ResourcesManager.CAMERA_HEIGHT + menuBoardSprite.getHeight() * 0.5f );
		hud.attachChild(menuBoardSprite);
		
		// Grows on press and restores its scale on release. The release then calls System.exit(0),
		// ending the whole process. Returning true consumes every event that reaches this area.
		menuYesSprite = new Sprite(0, 0, mYesMenu, mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					System.exit(0);

				}
				return true;
			}
		};
		// Both buttons are centred horizontally on the board in its local space. Since y grows
		// upward, yes at 60% of the height sits above no at 35%.
		menuYesSprite.setPosition(menuBoardSprite.getWidth() * 0.5f,menuBoardSprite.getHeight() * 0.6f );
		hud.registerTouchArea(menuYesSprite);
		menuBoardSprite.attachChild(menuYesSprite);
		
		menuNoSprite = new Sprite(0, 0, mNoMenu, mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					// While the overlay is open the flag is true, so this call takes show's hide
					// branch and closes the board.
					ADboard.this.show();
				}
				return true;
			}
		};
		menuNoSprite.setPosition(menuBoardSprite.getWidth() * 0.5f,menuBoardSprite.getHeight() * 0.35f );
		hud.registerTouchArea(menuNoSprite);
		menuBoardSprite.attachChild(menuNoSprite);
		
		// Each tile reacts the same way: it scales to 1.1 on press, then on release it returns to
		// 1.0 and opens its market page with ACTION_VIEW.
		Sprite mGame1 = new Sprite(0, 0, mGame1Region, mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.example.promo.one"));
					try {
						ResourcesManager.getInstance().activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No app handles market links: the tap is only logged.
						Debug.e(e);
					}
				}
				return true;
			}
		};
		// The first tile's left edge sits 25 units from the container's left. Its centre is at 1.6
		// times the container height, so with a height of 100 the top row sits at y = 160, above
		// the container's own top.
		mGame1.setPosition(25 + mGame1.getWidth() * 0.5f,this.getHeight() * 1.6f );
		hud.registerTouchArea(mGame1);
		this.attachChild(mGame1);
		
		Sprite mGame2 = new Sprite(0, 0, mGame2Region, mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.example.promo.two"));
					try {
						ResourcesManager.getInstance().activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Debug.e(e);
					}
				}
				return true;
			}
		};
		// Each next centre is the previous centre plus this tile's width plus 5. With 100-wide
		// tiles, tile 1 spans 25 to 125 and tile 2 is centred at 180 spanning 130 to 230, a 5-unit
		// gap; unequal widths change the gap.
		mGame2.setPosition(mGame1.getX() + mGame2.getWidth() + 5,this.getHeight() * 1.6f );
		hud.registerTouchArea(mGame2);
		this.attachChild(mGame2);
		
		Sprite mGame3 = new Sprite(0, 0, mGame3Region, mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.example.promo.three"));
					try {
						ResourcesManager.getInstance().activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Debug.e(e);
					}
				}
				return true;
			}
		};
		mGame3.setPosition(mGame2.getX() + mGame3.getWidth() + 5,this.getHeight() * 1.6f );
		hud.registerTouchArea(mGame3);
		this.attachChild(mGame3);
		
		Sprite mGame4 = new Sprite(0, 0, mGame4Region, mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.example.promo.four"));
					try {
						ResourcesManager.getInstance().activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Debug.e(e);
					}
				}
				return true;
			}
		};
		mGame4.setPosition(mGame3.getX() + mGame4.getWidth() + 5,this.getHeight() * 1.6f );
		hud.registerTouchArea(mGame4);
		this.attachChild(mGame4);

		Sprite mGame5 = new Sprite(0, 0, mGame5Region, mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.example.promo.five"));
					try {
						ResourcesManager.getInstance().activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Debug.e(e);
					}
				}
				return true;
			}
		};
		mGame5.setPosition(mGame4.getX() + mGame5.getWidth() + 5,this.getHeight() * 1.6f );
		hud.registerTouchArea(mGame5);
		this.attachChild(mGame5);
		
		Sprite mGame6 = new Sprite(0, 0, mGame6Region, mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.example.promo.six"));
					try {
						ResourcesManager.getInstance().activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Debug.e(e);
					}
				}
				return true;
			}
		};
		// The second row reuses tile 1's x, so both rows start in the same column. It sits at 0.6
		// times the container height, one container height below the first row, for example y = 60
		// against 160.
		mGame6.setPosition(mGame1.getX(),this.getHeight() * 0.6f );
		hud.registerTouchArea(mGame6);
		this.attachChild(mGame6);
		
		Sprite mGame7 = new Sprite(0, 0, mGame7Region, mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.example.promo.seven"));
					try {
						ResourcesManager.getInstance().activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Debug.e(e);
					}
				}
				return true;
			}
		};
		mGame7.setPosition(mGame6.getX() + mGame7.getWidth() + 5,this.getHeight() * 0.6f );
		hud.registerTouchArea(mGame7);
		this.attachChild(mGame7);
		
		Sprite mGame8 = new Sprite(0, 0, mGame8Region, mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.example.promo.eight"));
					try {
						ResourcesManager.getInstance().activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Debug.e(e);
					}
				}
				return true;
			}
		};
		mGame8.setPosition(mGame7.getX() + mGame8.getWidth() + 5,this.getHeight() * 0.6f );
		hud.registerTouchArea(mGame8);
		this.attachChild(mGame8);
		
		Sprite mGame9 = new Sprite(0, 0, mGame9Region, mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.example.promo.nine"));
					try {
						ResourcesManager.getInstance().activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Debug.e(e);
					}
				}
				return true;
			}
		};
		mGame9.setPosition(mGame8.getX() + mGame9.getWidth() + 5,this.getHeight() * 0.6f );
		hud.registerTouchArea(mGame9);
		this.attachChild(mGame9);
		
		Sprite mGame10 = new Sprite(0, 0, mGame10Region, mVertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.example.promo.ten"));
					try {
						ResourcesManager.getInstance().activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Debug.e(e);
					}
				}
				return true;
			}
		};
		mGame10.setPosition(mGame9.getX() + mGame10.getWidth() + 5,this.getHeight() * 0.6f );
		hud.registerTouchArea(mGame10);
		this.attachChild(mGame10);
		
	}
	
	/**
	 * Slides over one second from the current position to 300 units below home, just above the
	 * screen (where MainMenuScene puts it); hideADBoard slides it back home.
	 */
	private void showADBoard()
	{
		// Clearing first stops an unfinished slide from fighting the new one. Starting from the
		// current position lets a reversal mid-slide continue from wherever the container is.
		this.clearEntityModifiers();
		this.registerEntityModifier(new MoveModifier(1, this.getX(),this.getY() ,this.getX(), ResourcesManager.CAMERA_HEIGHT + this.getHeight() * 0.5f - 300,EaseStrongOut.getInstance()));
	}
	
	/**
	 * Slides over one second from wherever the container is back to its home y, which is 300 units
	 * above the show target.
	 */
	private void hideADBoard()
	{
		this.clearEntityModifiers();
		this.registerEntityModifier(new MoveModifier(1, this.getX(), this.getY() ,this.getX(), ResourcesManager.CAMERA_HEIGHT + this.getHeight() * 0.5f,EaseStrongOut.getInstance()));
	}
	
	/**
	 * Frees the atlas that init loaded, once the menu that holds this board is disposed.
	 */
	public void unload()
	{
		// Only the atlas is released here; the sprites stay attached and registered, and they have
		// no texture to draw afterwards.
		GamesTextureAtlas.unload();
	}
	
	/**
	 * Toggles on isexitmenushowed. Because that flag is static, it is shared by every ADboard and
	 * outlives any one instance.
	 */
	public void show()
	{
		if(isexitmenushowed == false)
		{
			isexitmenushowed = true;
			// The backdrop is centred on the fixed point (400, 240) and stretched by CAMERA_WIDTH
			// and CAMERA_HEIGHT over its own size. For example, an 800 camera width and a 200-wide
			// image give an x scale of 4.
			menuBKSprite.setPosition(400, 240);
			menuBKSprite.setScale(ResourcesManager.CAMERA_WIDTH / menuBKSprite.getWidth(),ResourcesManager.CAMERA_HEIGHT / menuBKSprite.getHeight());
			menuBoardSprite.clearEntityModifiers();
			// Unlike the container, the board also starts from a fixed point: from just above the
			// screen down to the vertical centre.
			menuBoardSprite.registerEntityModifier(new MoveModifier(1,menuBoardSprite.getX(), ResourcesManager.CAMERA_HEIGHT + menuBoardSprite.getHeight() * 0.5f,
									menuBoardSprite.getX(), 240,EaseStrongOut.getInstance()));
			showADBoard();
		}
		else
		{
			// The hide branch restores the backdrop's scale and sends it back to its parking spot.
			menuBKSprite.setScale(1.0f);
			menuBKSprite.setPosition(-1000, -1000);
			menuBoardSprite.clearEntityModifiers();
			// The board's slide out always starts from y = 240 rather than its current y. If show
			// is called mid-entry, the board snaps to the centre before rising back above the
			// screen.
			menuBoardSprite.registerEntityModifier(new MoveModifier(1,menuBoardSprite.getX(), 240,
					menuBoardSprite.getX(), ResourcesManager.CAMERA_HEIGHT + menuBoardSprite.getHeight() * 0.5f,EaseStrongOut.getInstance()));
			hideADBoard();
			// The flag is cleared only after both slides are registered, so the next call takes
			// the reveal branch again.
			isexitmenushowed = false;
		}
	}

}
