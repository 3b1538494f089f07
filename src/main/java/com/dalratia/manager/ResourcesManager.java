/*
 * Loads and releases the AndEngine textures and fonts for the splash, menu and game scenes, and
 * keeps them in one shared instance whose public fields other classes read. prepareManager must
 * run first, because every loader dereferences activity. Each graphics loader sets the global
 * asset base path, adds image regions to 1024x1024 buildable atlases, packs them with a BlackPawn
 * builder and then loads them to the GPU. A packing failure is only logged, and the atlases that
 * follow it in that try block are not built or loaded. The unload methods release atlases, while
 * the region fields keep their references.
 */
package com.dalratia.manager;

import android.content.Context;
import android.graphics.Color;

import com.weltarix.activity.GameActivity;
import com.weltarix.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Single shared holder: INSTANCE is created when the class initialises, and every field stays null
 * until prepareManager and the load methods fill it in.
 */
public class ResourcesManager {

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;

	/**
	 * Assigned only by prepareManager. activity supplies the texture manager, font manager and
	 * assets for every loader, so a load call made before prepareManager throws
	 * NullPointerException.
	 */
	public Engine engine;
	public GameActivity activity;
	public ShakeCamera camera;
	public VertexBufferObjectManager vbom;

	/**
	 * font is 24 px, set by loadMenuFonts; font2 is 32 px, set by loadGameFonts. Both are null
	 * until their loader runs.
	 */
	public Font font;
	public Font font2;
	public Context context;

	// ---------------------------------------------
	// TEXTURES & TEXTURE REGIONS
	// ---------------------------------------------

	public ITextureRegion splash_region;
	/**
	 * A plain BitmapTextureAtlas, not a buildable one, so its single region is placed at fixed
	 * coordinates instead of being packed.
	 */
	private BitmapTextureAtlas splashTextureAtlas;

	/**
	 * Sliced into 1 column and 2 rows, so it holds two frames stacked vertically.
	 */
	public ITiledTextureRegion menu_background_region;
	public ITextureRegion onePlayerRegion;
	public ITextureRegion twoPlayerRegion;
	public ITextureRegion battleRegion;
	public ITextureRegion exitMenuRegion;
	public ITiledTextureRegion soundMenuRegion;
	/**
	 * menuOtherAtlas is never unloaded by unloadMenuTextures; only menuTextureAtlas is released
	 * and reloaded there.
	 */
	private BuildableBitmapTextureAtlas menuOtherAtlas;
	private BuildableBitmapTextureAtlas menuTextureAtlas;

	/**
	 * These four atlases are built and loaded together in loadNewGameGraphics and released
	 * together in unloadToothTextures.
	 */
	public BuildableBitmapTextureAtlas GuyTextureAtals;
	public BuildableBitmapTextureAtlas GameMenuTextureAtals;
	public BuildableBitmapTextureAtlas ShopBackgroudTextureAtlas;
	public BuildableBitmapTextureAtlas LoadingTextureAtlas;


	public ITextureRegion mBoardMenu;
	public ITextureRegion mExitMenu;
	public ITextureRegion mRestartMenu;
	public ITextureRegion mNextMenu;
	public ITextureRegion mNextLevelRegion;
	public ITextureRegion mTxtWinRegion;
	public ITextureRegion mTxtLoseRegion;
	public ITextureRegion mTxtExitRegion;
	
	public ITextureRegion mPlayerBombRegion;
	public ITextureRegion throwbomb;
	public ITextureRegion mHookRegion;
	public ITextureRegion mHookLeftRegion;
	public ITextureRegion mHookRegion1;
	/**
	 * Frame grids are player1 2x1, player2 4x1 and player4 2x1, so these regions have 2, 4 and 2
	 * tiles.
	 */
	public ITiledTextureRegion mPlayerRegion1;
	public ITiledTextureRegion mPlayerRegion2;
	public ITiledTextureRegion mPlayerRegion4;
	
	public ITextureRegion mTNTRegion;
	public ITextureRegion mShopGoldRegion;
	public ITextureRegion mShopStoneRegion;
	public ITextureRegion mShopStrongRegion;
	public ITextureRegion mShopLuckRegion;
	public ITextureRegion mShopBombRegion;
	public ITextureRegion mShopDiamondRegion;
	
	public ITextureRegion mShopPayRegion;
	public ITextureRegion spec0Region;
	public ITextureRegion spec1Region;
	public ITextureRegion spec2Region;
	public ITextureRegion spec3Region;
	public ITextureRegion spec4Region;
	public ITextureRegion spec5Region;
	public ITextureRegion mLogoRegion;
	public ITextureRegion mBtnGoRegion;
	public ITextureRegion mBtnBombRegion;
	
	public ITextureRegion mTxtBombRegion;
	public ITextureRegion mTxtCommentRegion;
	public ITextureRegion mTxtDiamondRegion;
	public ITextureRegion mTxtGoldRegion;
	public ITextureRegion mTxtLuckRegion;
	public ITextureRegion mTxtNoMoneyRegion;
	public ITextureRegion mTxtSpeedRegion;
	public ITextureRegion mTxtStoneRegion;
	
	public ITextureRegion mGoldRegion1;
	public ITextureRegion mGoldRegion2;
	public ITextureRegion mGoldRegion3;
	public ITextureRegion mGoldRegion4;
	public ITextureRegion mDiamondRegion;
	public ITextureRegion mBagRegion;
	/**
	 * 5 columns by 2 rows gives 10 tiles, indexed 0 to 9.
	 */
	public ITiledTextureRegion mBombRegion;
	public ITextureRegion mFishRegion1;
	public ITextureRegion mFishRegion2;
	public ITextureRegion mStoneRegion1;
	public ITextureRegion mStoneRegion2;
	public ITextureRegion mStoneRegion3;
	public ITextureRegion mStoneRegion4;
	public ITextureRegion mStoneRegion5;

	public ITextureRegion mLoadingBackgroudRegion;
	public ITextureRegion mLoadingLightRegion;
	public ITextureRegion mLoadingGoldRegion;
	public ITiledTextureRegion mShopBackgroudRegion;

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------

	public void loadMenuResources() {
		loadMenuGraphics();
		loadMenuAudio();
		loadMenuFonts();
	}

	/**
	 * Builds the four game atlases, then font2. font2 resolves its asset through the base path set
	 * in loadMenuFonts, so loadMenuResources must have run first.
	 */
	public void loadToothResources() {
		loadNewGameGraphics();
		loadGameFonts();
	}

	private void loadMenuGraphics() {
		// The base path is static state on the factory, and it is read when each createFromAsset
		// call runs. loadNewGameGraphics and loadSplashScreen both reset it to "gfx/", so the
		// regions here must be created before any of those calls.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		menuTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The tile size is the image size divided by the grid. For example, an 800x960 image gives
		// two 800x480 tiles.
		menu_background_region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(menuTextureAtlas, activity,
						"menu_background.png", 1, 2);

		// A second atlas for the logo, sound toggle and menu buttons, kept apart from the
		// background atlas.
		menuOtherAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mLogoRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuOtherAtlas, activity, "logo.png");

		// 2 columns by 1 row: a 128x64 image, for example, yields two 64x64 frames side by side.
		soundMenuRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuOtherAtlas, activity,
						"menu_sound.png", 2, 1);

		onePlayerRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuOtherAtlas, activity, "1player.png");

		twoPlayerRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuOtherAtlas, activity, "2player.png");

		battleRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuOtherAtlas, activity, "battle_mode.png");

		exitMenuRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuOtherAtlas, activity, "menuexit.png");

		// Region coordinates are only assigned by build, so build must come before load. The
		// builder arguments are border spacing, source spacing and source padding in pixels, here
		// 0, 0 and 1. If the sources cannot be packed into 1024x1024, build throws
		// TextureAtlasBuilderException.
		try {
			this.menuTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.menuTextureAtlas.load();

			this.menuOtherAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			this.menuOtherAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

	}

	private void loadMenuAudio() {

	}

	private void loadMenuFonts() {
		// FontFactory keeps its own base path, separate from the texture region factory, so
		// "font.ttf" resolves under "font/".
		FontFactory.setAssetBasePath("font/");
		// This texture receives glyph bitmaps as the font renders them. The stroke font uses size
		// 24, antialiasing on, white fill, and a black outline of width 2.
		final ITexture mainFontTexture = new BitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font = FontFactory.createStrokeFromAsset(activity.getFontManager(),
				mainFontTexture, activity.getAssets(), "font.ttf", 24, true,
				Color.WHITE, 2, Color.BLACK);
		font.load();
	}

	private void loadNewGameGraphics() {

		// Moves the base path from "gfx/menu/" back to "gfx/", so every asset name below is looked
		// up directly under "gfx/".
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Each atlas gets its own 1024x1024 page; the shop background and the loading screen
		// images do not share space with the sprites.
		ShopBackgroudTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		LoadingTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// The loading-screen images share LoadingTextureAtlas.
		mLoadingBackgroudRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(LoadingTextureAtlas, activity,
						"loading_background.png");
		mLoadingGoldRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(LoadingTextureAtlas, activity, "loading_gold.png");
		mLoadingLightRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(LoadingTextureAtlas, activity, "loading_light.png");

		// Split into 1 column and 2 rows, like the menu background.
		mShopBackgroudRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(ShopBackgroudTextureAtlas, activity,
						"back.png", 1, 2);

		// Holds the pause board, its buttons and the win, lose and exit banners.
		GameMenuTextureAtals = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GameMenuTextureAtals, activity, "menuboard.png");
		mExitMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GameMenuTextureAtals, activity, "menu_exit.png");
		mRestartMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GameMenuTextureAtals, activity, "menu_reset.png");
		mNextMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GameMenuTextureAtals, activity, "menu_next.png");
		mNextLevelRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GameMenuTextureAtals, activity, "pay.png");

		
		mTxtWinRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GameMenuTextureAtals, activity, "win.png");
		mTxtLoseRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GameMenuTextureAtals, activity, "lose.png");
		mTxtExitRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GameMenuTextureAtals, activity, "exit.png");
		
		// Holds the players, hook, bombs, shop items, digit images, buttons, labels and pickups.
		// All of them must pack into 1024x1024 with 1 px padding, or the build below throws.
		GuyTextureAtals = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mPlayerRegion1 = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(GuyTextureAtals, activity,
						"player1.png", 2, 1);
		mPlayerRegion2 = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(GuyTextureAtals, activity,
						"player2.png", 4, 1);
		mPlayerRegion4 = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(GuyTextureAtals, activity,
						"player4.png", 2, 1);
		mPlayerBombRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "playerbomb.png");

		mBombRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(GuyTextureAtals, activity, "bomb.png",
						5, 2);

		mHookRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "hook.png");
		mHookRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "hook1.png");
		mHookLeftRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "hookleft.png");
		throwbomb = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "throwbomb.png");
		
		mShopGoldRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "shop_gold.png");
		mShopStoneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "shop_stone.png");
		mShopStrongRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "shop_strong.png");
		mShopLuckRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "shop_luck.png");
		mShopBombRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "shop_bomb.png");
		mShopDiamondRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "shop_diamond.png");
		
		
		mShopPayRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "shop_pay.png");
		
		// The assets "0.png" to "5.png" are kept as six separate regions, spec0Region to
		// spec5Region.
		spec0Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "0.png");
		spec1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "1.png");
		spec2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "2.png");
		spec3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "3.png");
		spec4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "4.png");
		spec5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "5.png");
		
		mBtnGoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "btngo.png");
		mBtnBombRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "btnbomb.png");
		
		mTxtBombRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "txt_bomb.png");
		mTxtCommentRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "txt_comment.png");
		mTxtDiamondRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "txt_diamond.png");
		mTxtGoldRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "txt_gold.png");
		mTxtLuckRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "txt_luck.png");
		mTxtNoMoneyRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "txt_nomoney.png");
		mTxtSpeedRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "txt_speed.png");
		mTxtStoneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "txt_stone.png");
		
		mGoldRegion1 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GuyTextureAtals, activity, "gold1.png");
		mGoldRegion2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GuyTextureAtals, activity, "gold2.png");
		mGoldRegion3 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GuyTextureAtals, activity, "gold3.png");
		mGoldRegion4 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GuyTextureAtals, activity, "gold4.png");
		mDiamondRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "diamond.png");
		mBagRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "bag.png");
		mTNTRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GuyTextureAtals, activity, "tnt.png");
		mFishRegion1 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GuyTextureAtals, activity, "fish1.png");
		mFishRegion2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GuyTextureAtals, activity, "fish2.png");
		mStoneRegion1 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GuyTextureAtals, activity, "stone1.png");
		mStoneRegion2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GuyTextureAtals, activity, "stone2.png");
		mStoneRegion3 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GuyTextureAtals, activity, "stone3.png");
		mStoneRegion4 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GuyTextureAtals, activity, "stone4.png");
		mStoneRegion5 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GuyTextureAtals, activity, "stone5.png");
		
		
		// All four atlases are built before any of them is loaded. A build failure therefore skips
		// every load, including loads for atlases that had already built successfully.
		try {
			ShopBackgroudTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));

			LoadingTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			
			GameMenuTextureAtals
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			
			GuyTextureAtals
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			
			ShopBackgroudTextureAtlas.load();

			LoadingTextureAtlas.load();
			
			GameMenuTextureAtals.load();
			
			GuyTextureAtals.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

	}

	/**
	 * No base path is set here, so "font.ttf" is read from the FontFactory path left by
	 * loadMenuFonts. This 32 px font uses the same white fill and black outline of width 2 as the
	 * menu font.
	 */
	private void loadGameFonts() {
	
		final ITexture mainFontTexture2 = new BitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		font2 = FontFactory.createStrokeFromAsset(activity.getFontManager(),
				mainFontTexture2, activity.getAssets(), "font.ttf", 32, true,
				Color.WHITE, 2, Color.BLACK);
		font2.load();
	}

	public void loadSplashScreen() {
		// Sets the region base path to "gfx/". A later loadMenuGraphics call switches it back to
		// "gfx/menu/".
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A 256x256 atlas with BILINEAR options, not premultiplied alpha. splash.png is placed at
		// (0,0) and must fit within 256x256.
		splashTextureAtlas = new BitmapTextureAtlas(
				activity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);
		splash_region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(splashTextureAtlas, activity, "splash.png", 0,
						0);
		splashTextureAtlas.load();
	}

	/**
	 * Throws NullPointerException if loadSplashScreen has not run first. splash_region is cleared
	 * so the region is not used after its texture is gone.
	 */
	public void unloadSplashScreen() {
		splashTextureAtlas.unload();
		splash_region = null;
	}

	/**
	 * Releases the GPU textures of all four game atlases, but the region fields still point at
	 * them. System.gc only asks the VM to collect and gives no guarantee.
	 */
	public void unloadToothTextures() {
		ShopBackgroudTextureAtlas.unload();
		LoadingTextureAtlas.unload();
		GameMenuTextureAtals.unload();
		GuyTextureAtals.unload();
		System.gc();
	}

	/**
	 * Only menuTextureAtlas is released; menuOtherAtlas stays on the GPU.
	 */
	public void unloadMenuTextures() {
		menuTextureAtlas.unload();

	}

	/**
	 * Reloads the same atlas that unloadMenuTextures released. No rebuild happens here, so the
	 * region coordinates from the earlier build still apply.
	 */
	public void loadMenuTextures() {
		menuTextureAtlas.load();
	}

	/**
	 * Copies the engine handles onto the shared instance. This must be called before any load
	 * method, since those methods read activity.
	 */
	public static void prepareManager(Engine engine, GameActivity activity,
			ShakeCamera camera, Context context, VertexBufferObjectManager vbom) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		getInstance().context = context;
	}

	// ---------------------------------------------
	// GETTERS AND SETTERS
	// ---------------------------------------------

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Created when the class initialises, so getInstance returns a non-null instance even though
	 * this field is declared after the method.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();



}
