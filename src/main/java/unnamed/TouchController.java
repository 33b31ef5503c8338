/*
 * Turns pointer presses and releases into bits of GameWorld.keys, as if keys were pressed, and
 * draws the on-screen buttons those regions stand for. handleTouch records a ripple point and
 * tests a bottom edge strip first. It then dispatches on GameWorld.state and subState, and inside
 * a branch the first region hit wins. Most hit tests call Sprite.setFrame and then read the shared
 * Sprite.bounds box, so each setFrame must come right before its test. drawTouchControls runs from
 * the paint loop, paints the same frames at the same positions and advances the ripple. mode and
 * touchEnabled are shared by both paths and change through setMode.
 */
package unnamed;

public final class TouchController implements GameConstants {

	/* ---- State ---- */
	static boolean touchEnabled;
	/**
	 * Ripple state: handleTouch stores the point and resets the frame, and drawTouchControls
	 * paints frames 0 to 2 there over three paint calls.
	 */
	private static boolean animating;
	private static int animFrame, touchX, touchY;
	/**
	 * 0 and 1 choose which action buttons are drawn and hit-tested, and 2 shows the aim buttons
	 * beside the player. handleBackTouch also treats 3 as a mode it will not leave. Change it
	 * through setMode so that held keys are released.
	 */
	static int mode;
	static boolean showBackButton = false;

	/* ---- Pointer events ---- */

	static void handleTouch(int x, int y, boolean isDown) {
		int key;
		boolean consumed;
		int dragTop;

		// Show touch ripple animation
		animating = true;
		animFrame = 0;
		touchX = x;
		touchY = y;

		// ===== Bottom strip: left/right edge =====
		// Check bottom edge bar (always active, all states)
		consumed = false;
		// This test runs before the state switch, so in every state a touch within 23 px of the
		// bottom and within EDGE_X of either side drives key 32 (left) or 64 (right) only. A touch
		// in the middle of the strip falls through to the state handlers.
		if (y >= SCREEN_HEIGHT - 17 - 6 && y <= SCREEN_HEIGHT) {
			key = -1;
			if (x < EDGE_X)
				key = 32;
			else if (x > SCREEN_WIDTH - EDGE_X)
				key = 64;
			if (key != -1) {
				setKeyState(key, isDown);
				consumed = true;
			}
		}
		if (consumed)
			return;

		// ===== Per-state touch regions =====
		switch (GameWorld.state) {

		// ---- Menus ----
		case 4:
		case 5:
		{
			// Item 8: no scrolling — screen halves = UP/DOWN
			if (GameWorld.menuItem == 8) {
				// A touch exactly at SCREEN_HEIGHT/2 counts as the lower half.
				if (y < SCREEN_HEIGHT / 2) {
					setKeyState(1, isDown);
				} else {
					setKeyState(2, isDown);
				}
				break;
			} else if (GameWorld.menuItem == 25 || GameWorld.menuItem == 26 || GameWorld.menuItem == 27
					|| GameWorld.menuItem == 28) {
				// Check if inside cursor content bounds
				dragTop = -1;
				// Rows are centred on btY and spread over rowCount-1 gaps of rh. Example: btY 200,
				// rh 40, rowCount 5 gives visH 160, topY 120 and botY 280, so with the 21 px
				// margins y 99 to 301 is the content band.
				int btY = getButtonY(GameWorld.menuItem);
				int rh = GameWorld.getRowHeight(GameWorld.menuItem);
				int visH = (GameWorld.rowCount - 1) * rh;
				int topY = btY - visH / 2;
				int botY = topY + rh * (GameWorld.rowCount - 1);

				// Expand by 21px in each direction
				topY = topY - 21; // add extra above top row
				botY = botY + 21; // add extra below bottom row
				if (y < topY)
					dragTop = 1; // above content
				else if (y > botY)
					dragTop = 2; // below content
				if (dragTop != -1) {
					setKeyState(dragTop, isDown);
				} else {
					// Inside cursor content: sync cursor to visual row
					int cTopY = btY - visH / 2 - rh / 2;
					if (y >= cTopY && y < cTopY + visH + rh) {
						int oldCur3 = GameWorld.cursor;
						dragTop = (y - cTopY) / rh;
						if (dragTop >= GameWorld.rowCount)
							dragTop = GameWorld.rowCount - 1;
						GameWorld.cursor = GameWorld.firstRow + dragTop;
						if (GameWorld.cursor == oldCur3) {
							setKeyState(4096, isDown);
						}
					}
				}
				System.out.println(" IN LEVEL SELECTION");
				break;
			}
			// The main menu has no scroll margins, so taps outside the rows do nothing.
			if (GameWorld.menu == GameWorld.menuMain) {
				dragTop = y;
				// Per cursor-offset: fingerY minus topY = visual row
				int btY = getButtonY(GameWorld.menuItem);
				int rh = GameWorld.getRowHeight(GameWorld.menuItem);
				int visH = (GameWorld.rowCount - 1) * rh;
				int topY = btY - visH / 2;

				// Y range for touch area (content bounds, no tile offset)
				int minY = topY - rh / 2;
				int maxY = minY + rh * GameWorld.rowCount;

				// Inside Y range: select row
				if (dragTop >= minY && dragTop < maxY) {
					int oldCur2 = GameWorld.cursor;
					int row = (dragTop - minY) / rh;
					if (row >= GameWorld.rowCount)
						row = GameWorld.rowCount - 1;
					row += GameWorld.firstRow;

					GameWorld.cursor = row;

					// Already on this item → fire; new item → select
					if (GameWorld.cursor == oldCur2) {
						setKeyState(4096, isDown);
					}
				}
			} else {
				dragTop = -1;

				// Check if above or below visible cursor content bounds
				int btY = getButtonY(GameWorld.menuItem);
				int rh = GameWorld.getRowHeight(GameWorld.menuItem);
				int visH = (GameWorld.rowCount - 1) * rh;
				int topY = btY - visH / 2;
				int botY = topY + rh * (GameWorld.rowCount - 1);
				// Scroll margins apply only while the cursor is shown and the menu is not menuAlt.
				// Otherwise the alternate layout further down is used.
				boolean scrollVisible = !GameWorld.isCursorHidden() && GameWorld.menu != GameWorld.menuAlt;
				if (scrollVisible) {
					// Expand by 21px in each direction
					topY = topY - 21; // add extra above top row
					botY = botY + 21; // add extra below bottom row
					if (y < topY)
						dragTop = 1;
					else if (y > botY)
						dragTop = 2;
					// The break keeps a scroll tap from also moving the cursor.
					if (dragTop != -1) {
						setKeyState(dragTop, isDown);
						break;
					}
					// Inside cursor content: sync cursor to visual row
					int cTopY = btY - visH / 2 - rh / 2;
					if (y >= cTopY && y < cTopY + visH + rh) {
						int oldCur3 = GameWorld.cursor;
						dragTop = (y - cTopY) / rh;
						if (dragTop >= GameWorld.rowCount)
							dragTop = GameWorld.rowCount - 1;
						GameWorld.cursor = GameWorld.firstRow + dragTop;
						int tappedRow = GameWorld.cursor;

						// Skip submenu entries
						if (GameWorld.menuItem != 0) {
							int skipped = 0;
							// The loop bound grows with the shift, so flagged entries that the
							// shift itself moves past are counted too.
							for (int i = GameWorld.firstRow; i <= GameWorld.cursor + skipped; i++) {
								if ((GameWorld.menu[i] & 0x6000) != 0)
									skipped++;
							}
							GameWorld.cursor = GameWorld.cursor + skipped;
							// If the cursor lands on a flagged entry it keeps stepping, so an
							// unflagged entry must follow any flagged run in the array.
							while ((GameWorld.menu[GameWorld.cursor] & 0x6000) != 0)
								GameWorld.cursor++;

							// Item 9: row 6 reached from row 4 → effective row 7
							if (GameWorld.menuItem == 9 && !GameWorld.hasExtra && GameWorld.cursor == 6
									&& tappedRow == 4) {
								GameWorld.cursor++;
							}
						}

						// oldCur3 holds the cursor from before the tap, so fire only happens on a
						// second tap on the same entry.
						if (GameWorld.cursor == oldCur3) {
							setKeyState(4096, isDown);
						}
					}
					break;
				}

				// Cursor hidden or alternate menu: wider rows, fire maps to LEFT/RIGHT
				int altRh = GameWorld.getRowHeight(GameWorld.menuItem);
				if (GameWorld.menu == GameWorld.menuAlt)
					altRh += 20;
				int altVisH = (GameWorld.rowCount - 1) * altRh;
				int altTopY = btY - altVisH / 2;
				int altBotY = btY - altVisH / 2 + rh * (GameWorld.rowCount - 1);
				if (GameWorld.menu != GameWorld.menuAlt) {
					altTopY = altTopY - 21;
					altBotY = altBotY + 21;
					if (y < altTopY)
						setKeyState(1, isDown);
					else if (y > altBotY)
						setKeyState(2, isDown);
				}
				int altCTopY = btY - altVisH / 2 - altRh / 2;
				if (y >= altCTopY && y < altCTopY + altVisH + altRh) {
					int oldCur4 = GameWorld.cursor;
					int row = (y - altCTopY) / altRh;
					if (row >= GameWorld.rowCount)
						row = GameWorld.rowCount - 1;
					GameWorld.cursor = GameWorld.firstRow + row;
					// In this layout a repeat tap on the same row sends key 8 on the right half or
					// key 4 on the left half instead of 4096.
					if (GameWorld.cursor == oldCur4) {
						if (x > SCREEN_WIDTH / 2) {
							setKeyState(8, isDown);
						} else {
							setKeyState(4, isDown);
						}
					}
				}
			}
			break;
		}

		// ---- Gameplay ----
		case 7:
			// Substates 2 and 5 test regions in priority order: pause/quit, back, help, options,
			// the player, then the action and aim buttons, then steering. The first hit breaks
			// out.
			switch (GameWorld.subState) {
			case 2:
			case 5: {
				if (checkPauseTouch(x, y, isDown) || handleBackTouch(x, y, isDown))
					break;

				if (handleHelpButton(x, y, isDown) || handleOptionsButton(x, y, isDown))
					break;

				Actor p = GameWorld.player;
				// Positions are 16.16 fixed-point, so shifting by 16 gives pixels and subtracting
				// the camera gives screen coordinates. Example: posX 0x00640000 is 100 px, and
				// with camX 40 the player is at screen x 60.
				int px = (GameWorld.player.posX >> 16) - View.camX;
				int py = (GameWorld.player.posY >> 16) - View.camY;

				// Tap on the player toggles the button mode (on release)
				if (GameWorld.hit(x, y, px - 25, py - 12 - 25, 50, 50)) {
					if (!isDown) {
						if (mode == 1) {
							setMode(0);
						} else if (p.type != 25 && GameWorld.hudMode != 1) {
							setMode(1);
						}
					}
					break;
				}

				// The frames come from the same helpers the draw code uses, and the boxes are
				// offset to the positions drawTouchControls paints them at, so each hit area
				// follows the current Settings and drawn position.
				Sprite sp = GameWorld.sprites[17];
				sp.setFrame(getLeftButtonFrame(), 0, 0, 0);
				boolean onLeft = GameWorld.hit(x, y, 55 + Sprite.bounds[0], BUTTON_A_X + Sprite.bounds[1],
						Sprite.bounds[2] - Sprite.bounds[0], Sprite.bounds[3] - Sprite.bounds[1]);
				sp.setFrame(getRightButtonFrame(), 0, 0, 0);
				boolean onRight = GameWorld.hit(x, y, AIM_X + Sprite.bounds[0], AIM_Y + Sprite.bounds[1],
						Sprite.bounds[2] - Sprite.bounds[0], Sprite.bounds[3] - Sprite.bounds[1]);

				if (mode == 1) {
					// For type 25, a tap left or right of the player holds that side's key plus
					// key 1 and clears the opposite keys. This uses true whatever isDown is.
					if (p.type == 25) {
						if (x < px) {
							setKeyState(8, false);
							setKeyState(4, true);
							setKeyState(2, false);
							setKeyState(1, true);
						} else if (x > px) {
							setKeyState(4, false);
							setKeyState(8, true);
							setKeyState(2, false);
							setKeyState(1, true);
						}
					} else if (onLeft) {
						setKeyState(256, isDown);
					} else if (onRight) {
						setKeyState(1024, isDown);
					}
					break;
				}

				// The bubble area exists only for type 3 with attributes[15] in the listed set.
				// layout runs first so getHeight matches the current bubbleContent. The box is 39
				// px wide from px-19 and starts 129 px above py. bubbleIndex rises on release and
				// wraps 6 back to 1.
				if (p.type == 3 && (p.attributes[15] == 1 || p.attributes[15] == 7 || p.attributes[15] == 19
						|| p.attributes[15] == 25 || p.attributes[15] == 31)) {
					Bubble.layout(GameWorld.bubbleContent);
					// Area above the player cycles through 1..5 (on release)
					if (GameWorld.hit(x, y, px - 19, py - 44 - 85, 39, Bubble.getHeight() + 39)) {
						if (!isDown && ++GameWorld.bubbleIndex > 5) {
							GameWorld.bubbleIndex = 1;
						}
						break;
					}
				}

				// Aim buttons beside the player
				if (p.type == 3 && mode == 2) {
					if (GameWorld.player.attributes[5] == -1) {
						sp.setFrame(15, px - 45, py - 15, 0);
						if (GameWorld.hit(x, y, Sprite.bounds[0], Sprite.bounds[1],
								Sprite.bounds[2] - Sprite.bounds[0], Sprite.bounds[3] - Sprite.bounds[1])) {
							System.out.println("AIM UP LEFT");
							System.out.println("AIM UP LEFT VALUE X: " + (px - 45) + " VALUE Y: " + (py - 15)
									+ " TRUE X: " + x + " TRUE Y: " + y);
							setKeyState(1, true);
							break;
						}
						sp.setFrame(19, px - 45, py + 15, 0);
						if (GameWorld.hit(x, y, Sprite.bounds[0], Sprite.bounds[1],
								Sprite.bounds[2] - Sprite.bounds[0], Sprite.bounds[3] - Sprite.bounds[1])) {
							System.out.println("AIM DOWN LEFT VALUE X: " + (px - 45) + " VALUE Y: " + (py + 15)
									+ " TRUE X: " + x + " TRUE Y: " + y);
							setKeyState(2, true);
							break;
						}
					} else {
						sp.setFrame(17, px + 45, py - 15, 0);
						if (GameWorld.hit(x, y, Sprite.bounds[0], Sprite.bounds[1],
								Sprite.bounds[2] - Sprite.bounds[0], Sprite.bounds[3] - Sprite.bounds[1])) {
							System.out.println("AIM UP RIGHT");
							setKeyState(1, true);
							break;
						}
						sp.setFrame(21, px + 45, py + 15, 0);
						if (GameWorld.hit(x, y, Sprite.bounds[0], Sprite.bounds[1],
								Sprite.bounds[2] - Sprite.bounds[0], Sprite.bounds[3] - Sprite.bounds[1])) {
							System.out.println("AIM DOWN RIGHT");
							System.out.println("AIM DOWN RIGHT VALUE X: " + (px + 45) + " VALUE Y: " + (py + 15)
									+ " TRUE X: " + x + " TRUE Y: " + y + " LEFT: " + Sprite.bounds[0] + " TOP: "
									+ Sprite.bounds[1]);
							setKeyState(2, true);
							break;
						}
					}
					if (!isDown) {
						setMode(0);
					}
					break;
				}

				// Steer towards the touch, relative to the target if there is one
				if (GameWorld.target != null) {
					px = (GameWorld.target.posX >> 16) - View.camX;
				}
				if (x < px) {
					setKeyState(8, false);
					setKeyState(4, isDown);
				} else if (x > px) {
					setKeyState(4, false);
					setKeyState(8, isDown);
				}
				// Type 25 then holds the side key and key 1 regardless of isDown, overriding the
				// isDown-based keys set just above.
				if (p.type == 25) {
					if (x < px) {
						setKeyState(8, false);
						setKeyState(4, true);
						setKeyState(2, false);
						setKeyState(1, true);
					} else if (x > px) {
						setKeyState(4, false);
						setKeyState(8, true);
						setKeyState(2, false);
						setKeyState(1, true);
					}
				}
				break;
			}

			case 3: {
				if (checkPauseTouch(x, y, isDown))
					break;

				// The back button in this substate also drops the held direction keys, so
				// edge-zone directions do not stay latched.
				if (handleBackTouch(x, y, isDown)) {
					setKeyState(1, false);
					setKeyState(2, false);
					setKeyState(4, false);
					setKeyState(8, false);
					break;
				}

				if (handleHelpButton(x, y, isDown))
					break;

				if (handleOptionsButton(x, y, isDown))
					break;

				// Edge zones: top/bottom/left/right → directional
				if (y < EDGE_Y) {
					setKeyState(1, isDown);
					setKeyState(2, false);
				} else if (y > SCREEN_HEIGHT - EDGE_Y) {
					setKeyState(1, false);
					setKeyState(2, isDown);
				} else if (x < EDGE_SIDE) {
					setKeyState(8, false);
					setKeyState(4, isDown);
				} else if (x > SCREEN_WIDTH - EDGE_SIDE) {
					setKeyState(4, false);
					setKeyState(8, isDown);
				}
				break;
			}

			case 4:
				if (GameWorld.gridActive && !GameWorld.gridLocked) {
					// 6x6 grid of 39px cells
					int gx = (x - (GameWorld.gridX - 19 + GameWorld.gridOffset) + 39) / 39 - 1;
					int gy = (y - (GameWorld.gridY - 19) + 39) / 39 - 1;
					if (gx >= 0 && gy >= 0 && gx < 6 && gy < 6) {
						// idx is row-major in 0..35, so the byte cast keeps it. Tapping the
						// selected cell fires, and any other cell is only selected.
						int idx = gy * 6 + gx;
						if (idx == GameWorld.gridSelected) {
							setKeyState(4096, isDown);
						} else {
							GameWorld.gridSelected = (byte) idx;
						}
					} else if (isDown) {
						// Tap outside grid — deactivate
						GameWorld.gridActive = false;
						GameWorld.setSubState(2);
					}
				}
				break;

			case 7:
				// Here, and in substates 14 and 15, every press and release forwards to 4096.
				setKeyState(4096, isDown);
				break;

			case 13: {
				if (handleBackTouch(x, y, isDown))
					break;
				// Left/right of the pointer actor
				int visualOffset = (Actor.pointerActor.posX >> 16) - View.camX;
				if (x < visualOffset) {
					setKeyState(8, false);
					setKeyState(4, isDown);
				} else if (x > visualOffset) {
					setKeyState(4, false);
					setKeyState(8, isDown);
				}
				break;
			}

			case 14:
			case 15:
				setKeyState(4096, isDown);
				break;

			default:
				break;
			}
			break;

		case 11:
			// States 11, 12, 13 and 19 split the screen in half, and x exactly at SCREEN_WIDTH/2
			// goes to key 8.
			if (x < SCREEN_WIDTH / 2) {
				setKeyState(4, isDown);
			} else {
				setKeyState(8, isDown);
			}
			break;

		case 12:
		case 13:
			if (x < SCREEN_WIDTH / 2) {
				setKeyState(4, isDown);
			} else {
				setKeyState(8, isDown);
			}
			break;

		case 18:
		{
			int tx = x;
			int ty = y;
			Sprite sp = GameWorld.sprites[9];
			// The frame 62 box is the one handleBackTouch tests and the draw code paints. Below
			// it, a 75 px band above mid-height maps to keys 4 and 8, higher taps to key 1 and
			// lower taps to key 2. A tap at exactly SCREEN_WIDTH/2 inside the band falls through
			// to key 1.
			sp.setFrame(62, HELP_X, HELP_Y - 10, 0);
			if (GameWorld.hit(tx, ty, Sprite.bounds[0], Sprite.bounds[1],
					Sprite.bounds[2] - Sprite.bounds[0],
					Sprite.bounds[3] - Sprite.bounds[1])) {
				setKeyState(4096, isDown);
			} else if (tx < SCREEN_WIDTH / 2 && ty > SCREEN_HEIGHT / 2 - 75
					&& ty < SCREEN_HEIGHT / 2) {
				setKeyState(4, isDown);
			} else if (tx > SCREEN_WIDTH / 2 && ty > SCREEN_HEIGHT / 2 - 75
					&& ty < SCREEN_HEIGHT / 2) {
				setKeyState(8, isDown);
			} else if (ty < SCREEN_HEIGHT / 2) {
				setKeyState(1, isDown);
			} else {
				setKeyState(2, isDown);
			}
		}
			break;

		case 19:
			if (x < SCREEN_WIDTH / 2) {
				setKeyState(4, isDown);
			} else {
				setKeyState(8, isDown);
			}
			break;

		default:
			// Other states: ignore
			break;
		}
	}

	/**
	 * Check the pause and quit buttons. Returns true if the touch was consumed.
	 */
	private static boolean checkPauseTouch(int x, int y, boolean isDown) {
		Actor player2 = GameWorld.player;
		// With the pause menu shown (hasPauseMenu and pauseY at least 0) the pause bar is a 177x64
		// box. Example: width 480 gives x (480 - 170) / 2 - 7 = 148. A hit on the back-button area
		// returns false without setting a key.
		if (player2 != null && player2.type != 17 && GameWorld.hasPauseMenu
				&& GameWorld.pauseY >= 0) {
			int px = (GameWorld.width - 170) / 2 - 7;
			if (GameWorld.hit(x, y, px, GameWorld.pauseY, 177, 64)) {
				setKeyState(GameWorld.pauseTarget, isDown);
				return true;
			}
			Sprite sp = GameWorld.sprites[9];
			sp.setFrame(59, 0, 0, 0);
			if (GameWorld.hit(x, y, BACK_BUTTON_X + Sprite.bounds[0],
					0 + Sprite.bounds[1],
					Sprite.bounds[2] - Sprite.bounds[0],
					Sprite.bounds[3] - Sprite.bounds[1]))
				return false;
		}

		// This is the frame 59 box at x 34, which drawHud paints at (34, 0). Its top is clamped to
		// 0 so a tap on the top row still counts.
		Sprite sp = GameWorld.sprites[9];
		sp.setFrame(59, 0, 0, 0);
		if (Sprite.bounds[1] < 0)
			Sprite.bounds[1] = 0;
		if (GameWorld.hit(x, y, 34 + Sprite.bounds[0],
				0 + Sprite.bounds[1],
				Sprite.bounds[2] - Sprite.bounds[0],
				Sprite.bounds[3] - Sprite.bounds[1])) {
			setKeyState(GameWorld.pauseTarget, isDown);
			return true;
		}

		// The quit box reuses the frame 59 bounds shifted to BACK_BUTTON_X and is active only when
		// attributes[12] is 1. The player must be non-null by this point.
		Actor p = GameWorld.player;
		if (p.attributes[12] != 1)
			return false;
		if (GameWorld.hit(x, y, BACK_BUTTON_X + Sprite.bounds[0],
				0 + Sprite.bounds[1],
				Sprite.bounds[2] - Sprite.bounds[0],
				Sprite.bounds[3] - Sprite.bounds[1])) {
			setKeyState(GameWorld.quitTarget, isDown);
			return true;
		}
		return false;
	}

	/**
	 * Handle back button touch. Returns true if the touch was absorbed by back
	 * button logic. Switches to mode 2 where possible, otherwise sets FIRE.
	 */
	private static boolean handleBackTouch(int x, int y, boolean isDown) {
		Sprite sp = GameWorld.sprites[9];
		// The same frame and position the draw code paints when showBackButton is set.
		sp.setFrame(62, HELP_X, HELP_Y - 10, 0);
		if (GameWorld.hit(x, y, Sprite.bounds[0], Sprite.bounds[1],
				Sprite.bounds[2] - Sprite.bounds[0],
				Sprite.bounds[3] - Sprite.bounds[1])) {
			// A null player counts as able to act.
			if (mode != 2 && mode != 3 && (GameWorld.player == null
					|| GameWorld.canAct(GameWorld.player.attributes[15]))) {
				setMode(2);
			} else {
				setKeyState(4096, isDown);
			}
			return true;
		}
		return false;
	}

	/** Release all keys. */
	static void releaseAllKeys() {
		// all bits 0-29
		for (int i = 0; i < 30; i++) {
			// unset(1 << i) clears bits 0 to 29 one at a time, which includes 4096 (bit 12), 256,
			// 1024 and the direction keys.
			GameWorld.keys.unset(1 << i);
		}
	}

	/**
	 * Example with SCREEN_HEIGHT 320: a large item gives 213 + 20 = 233. Item 9 gives 160 + 18 =
	 * 178, or with a hidden cursor and rh 40, 160 + 18 - 10 = 168. Other items keep
	 * DEFAULT_BUTTON_Y.
	 */
	private static int getButtonY(int item) {
		// Large menu items → 2/3 screen height
		int buttonY = DEFAULT_BUTTON_Y;
		if (GameWorld.isLargeItem(item)) {
			buttonY = (SCREEN_HEIGHT * 2 / 3) + 20;
		} else if (item == 9) {
			// Item 9: raised by a quarter row while the cursor is hidden
			buttonY = SCREEN_HEIGHT / 2;
			boolean hidden = GameWorld.isCursorHidden();
			if (hidden) {
				buttonY += 18 - (GameWorld.getRowHeight(item) >> 2);
			} else {
				buttonY += 18;
			}
		}
		return buttonY;
	}

	/**
	 * Frame 8, or 4 when Settings bit 1024 is on.
	 */
	private static int getRightButtonFrame() {
		int rightFrame;
		if (GameWorld.player.attributes[5] == -1) {
			rightFrame = 8;
			if (Settings.isOn(1024))
				rightFrame = 4;
		} else {
			rightFrame = 8;
			if (Settings.isOn(1024))
				rightFrame = 4;
		}
		return rightFrame;
	}

	/**
	 * Frame 10, or 6 when Settings bit 256 is on.
	 */
	private static int getLeftButtonFrame() {
		int leftFrame;
		if (GameWorld.player.attributes[5] == -1) {
			leftFrame = 10;
			if (Settings.isOn(256))
				leftFrame = 6;
		} else {
			leftFrame = 10;
			if (Settings.isOn(256))
				leftFrame = 6;
		}
		return leftFrame;
	}

	/**
	 * key is a bit mask, so every bit in it is set or cleared together.
	 */
	private static void setKeyState(int key, boolean isDown) {
		if (isDown) {
			GameWorld.keys.set(key);
		} else {
			GameWorld.keys.unset(key);
		}
	}

	/** Draw touch controls overlay — called from main paint loop. */
	static void drawTouchControls(Painter g) {
		Actor player2;
		Sprite sprite3;
		Sprite sprite;

		// All sprites are drawn first, before the button overlays below.
		Sprite.drawAll(g);

		switch (GameWorld.state) {
		case 7:
			switch (GameWorld.subState) {
			case 2:
			case 5:
			{
				player2 = GameWorld.player;
				if (player2 != null && !GameWorld.inputLocked) {
					if (player2.attributes[12] != 0) {
						sprite = GameWorld.sprites[17];
						int cx = (player2.posX >> 16) - View.camX;
						int cy = (player2.posY >> 16) - View.camY;

						int frame = getLeftButtonFrame();
						int rightFrame = getRightButtonFrame();

						if (mode == 1) {
							if (GameWorld.hudMode != 1) {
								// While touchEnabled is true and animCounter % 8 is below 7, the
								// animated frames use the counter as frame index. On the first
								// paint where it reaches 7, touchEnabled is cleared, so the static
								// frames stay until setMode sets it again. The flag is shared, so
								// the first button to reach its last step stops every blink.
								if (GameWorld.animCounter % 8 < 7 && touchEnabled) {
									sprite.paint(7, GameWorld.animCounter % 8,
											55, BUTTON_A_X, 0);
									sprite.paint(6, GameWorld.animCounter % 8,
											AIM_X, AIM_Y, 0);
								} else {
									touchEnabled = false;
									sprite.paint(frame, 55, BUTTON_A_X, 0);
									sprite.paint(rightFrame, AIM_X, AIM_Y, 0);
								}
							}
						} else if (mode == 0) {
							if (player2.type == 25) {
								if (GameWorld.hudMode != 1) {
									// Settings bits 4 and 8 choose the pressed-style or plain
									// frame for each button.
									int btnFrame = Settings.isOn(4) ? 6
											: 10;
									if (GameWorld.animCounter % 8 < 7 && touchEnabled) {
										sprite.paint(7, GameWorld.animCounter % 8,
												55, BUTTON_A_X, 0);
									} else {
										touchEnabled = false;
										sprite.paint(btnFrame, 55, BUTTON_A_X, 0);
									}
									int btnFrame2 = Settings.isOn(8) ? 4
											: 8;
									if (GameWorld.animCounter % 8 < 7 && touchEnabled) {
										sprite.paint(6, GameWorld.animCounter % 8,
												AIM_X, AIM_Y, 0);
									} else {
										touchEnabled = false;
										sprite.paint(btnFrame2, AIM_X, AIM_Y, 0);
									}
								}
							} else {
								int walkFrame = Settings.isOn(4) ? 5 : 9;
								if (GameWorld.animCounter % 8 < 7 && touchEnabled) {
									System.out.println(
											"GameImpl._nGameTimer%SpriteConstants.A_TOUCH_BUTTONS_LEFT_LENGTH: "
													+ GameWorld.animCounter % 8
													+ " A_TOUCH_BUTTONS_LEFT_LENGTH "
													+ 8);
									sprite.paint(5, GameWorld.animCounter % 8, 10, BUTTON_A_X, 0);
								} else {
									touchEnabled = false;
									sprite.paint(walkFrame, 10, BUTTON_A_X, 0);
								}
								int rollFrame = Settings.isOn(8) ? 3 : 7;
								if (GameWorld.animCounter % 8 < 7 && touchEnabled) {
									sprite.paint(4, GameWorld.animCounter % 8,
											BUTTON_B_X, AIM_Y, 0);
								} else {
									touchEnabled = false;
									sprite.paint(rollFrame, BUTTON_B_X, AIM_Y, 0);
								}
							}
						}

						// Aim buttons (up/down)
						if (mode == 2) {
							boolean canAimHand = player2.type == 3
									&& GameWorld.canAct(player2.attributes[15]);

							if (canAimHand) {
								if (GameWorld.player.attributes[5] == -1) {
									// The aim buttons use a 4-step cycle (% 4 below 3) and end it
									// the same way as the others.
									if (GameWorld.animCounter % 4 < 3 && touchEnabled) {
										sprite.paint(2, GameWorld.animCounter % 4, cx - 45, cy - 15, 0);
										sprite.paint(8, GameWorld.animCounter % 8, cx - 45, cy + 15, 0);
									} else {
										touchEnabled = false;
										sprite.paint(15, cx - 45, cy - 15, 0);
										sprite.paint(19, cx - 45, cy + 15, 0);
									}
								} else {
									if (GameWorld.animCounter % 4 < 3 && touchEnabled) {
										sprite.paint(3, GameWorld.animCounter % 4, cx + 45, cy - 15, 0);
										sprite.paint(9, GameWorld.animCounter % 8, cx + 45, cy + 15, 0);
									} else {
										touchEnabled = false;
										sprite.paint(17, cx + 45, cy - 15, 0);
										sprite.paint(21, cx + 45, cy + 15, 0);
									}
								}
							}
						}
						// Back button
						if (showBackButton) {
							GameWorld.sprites[9].paint(62, HELP_X, HELP_Y - 10, 0);
						}
					}
					drawHud();
				}
			}
				break;

			case 3:
				// Substate 3 draws the HUD, the optional back button and four buttons whose frames
				// follow Settings bits 4, 8, 1 and 2.
				drawHud();
				if (showBackButton) {
					GameWorld.sprites[9].paint(62, HELP_X, HELP_Y - 10, 0);
				}

				sprite3 = GameWorld.sprites[17];
				int walkFrame = Settings.isOn(4) ? 5 : 9;
				sprite3.paint(walkFrame, 10, BUTTON_A_X, 0);
				int rollFrame = Settings.isOn(8) ? 3 : 7;
				sprite3.paint(rollFrame, BUTTON_B_X, AIM_Y, 0);

				int maybeFlipped = Settings.isOn(1) ? 11 : 12;
				sprite3.paint(maybeFlipped, ITEM_X, 10, 0);
				int maybeReversed = Settings.isOn(2) ? 13 : 14;
				sprite3.paint(maybeReversed, ITEM2_X, ITEM2_Y, 0);
				break;

			case 13:
			{
				int talkRightFrame = 9;
				sprite3 = GameWorld.sprites[17];
				if (Settings.isOn(4)) {
					talkRightFrame = 5;
				}
				sprite3.paint(talkRightFrame, 10, BUTTON_A_X, 0);
				int talkLeftFrame = 7;
				if (Settings.isOn(8)) {
					talkLeftFrame = 3;
				}
				sprite3.paint(talkLeftFrame, BUTTON_B_X, AIM_Y, 0);
			}
				GameWorld.sprites[9].paint(62, HELP_X, HELP_Y - 10, 0);
				break;

			default:
				break;
			}
			break;

		case 18:
			GameWorld.sprites[9].paint(62, HELP_X, HELP_Y - 10, 0);
			sprite3 = GameWorld.sprites[17];
			int walkFrame = Settings.isOn(4) ? 5 : 9;
			sprite3.paint(walkFrame, 10, BUTTON_A_X, 0);
			int rollFrame = Settings.isOn(8) ? 3 : 7;
			sprite3.paint(rollFrame, BUTTON_B_X, AIM_Y, 0);
			int maybeFlipped18 = Settings.isOn(1) ? 11 : 12;
			sprite3.paint(maybeFlipped18, ITEM_X, 10, 0);
			int maybeReversed18 = Settings.isOn(2) ? 13 : 14;
			sprite3.paint(maybeReversed18, ITEM2_X, ITEM2_Y, 0);
			break;

		default:
			break;
		}

		// === Back button while there is a target ===
		if (GameWorld.target != null && GameWorld.state == 7) {
			GameWorld.sprites[9].paint(62, HELP_X, HELP_Y - 10, 0);
		}

		// === Touch ripple animation ===
		if (animating) {
			Sprite sp = GameWorld.sprites[17];
			if (sp != null) {
				sp.paint(animFrame, touchX, touchY, 0);
				animFrame++;
				if (animFrame > 2) {
					animating = false;
					animFrame = 0;
				}
			}
		}
	}

	/** Draw the HUD's pause and back buttons. */
	private static void drawHud() {
		// These buttons are drawn only when the pause menu is not shown, matching how
		// checkPauseTouch tests frame 59 at x 34.
		if (!GameWorld.hasPauseMenu || GameWorld.pauseY < 0) {
			if (!GameWorld.hideHud) {
				if (!View.hideBack) {
					GameWorld.sprites[9].paint(59, 34, 0, 0);
				}
				if (!View.hideOptions) {
					GameWorld.sprites[9].paint(60, BACK_BUTTON_X, 0, 0);
				}
			}
		}
		Actor player2 = GameWorld.player;
		if (player2.attributes[12] != 1) {
			return;
		}
	}

	/** Set the current touch mode and push key state to match. */
	static void setMode(int newMode) {
		// Alt fonksiyon: mode geçişinden önce tüm tuşları release et
		if (newMode != mode) {
			releaseAllKeys();
		}
		switch (newMode) {
		case 0: // release left/right
			touchEnabled = true;
			setKeyState(4, false);
			setKeyState(8, false);
			break;
		case 1: // release both action buttons
			touchEnabled = true;
			setKeyState(256, false);
			setKeyState(1024, false);
			break;
		case 2: // release fire
			touchEnabled = true;
			setKeyState(4096, false);
			break;
		default:
			break;
		}
		mode = newMode;
	}

	/** Handle the help button touch. Returns true if consumed. */
	private static boolean handleHelpButton(int x, int y, boolean isDown) {
		// The help button is frame 24 at HELP_BUTTON_X/HELP_BUTTON_Y. A hit sends 32 or 64
		// depending on the screen half, like the bottom strip.
		GameWorld.sprites[9].setFrame(24, HELP_BUTTON_X, HELP_BUTTON_Y, 0);
		if (GameWorld.hit(x, y, Sprite.bounds[0], Sprite.bounds[1],
				Sprite.bounds[2] - Sprite.bounds[0],
				Sprite.bounds[3] - Sprite.bounds[1])) {
			// Left half = 32, right half = 64
			int key = 64;
			if (x < SCREEN_WIDTH / 2) {
				key = 32;
			}
			setKeyState(key, isDown);
			return true;
		}
		return false;
	}

	/** Handle options button touch. Returns true if consumed. */
	private static boolean handleOptionsButton(int x, int y, boolean isDown) {
		// The options button is frame 20 at x 37 and helpY, keyed by screen half the same way.
		GameWorld.sprites[9].setFrame(20, 37, GameWorld.helpY, 0);
		if (GameWorld.hit(x, y, Sprite.bounds[0], Sprite.bounds[1],
				Sprite.bounds[2] - Sprite.bounds[0],
				Sprite.bounds[3] - Sprite.bounds[1])) {
			// Left half = 32, right half = 64
			int key = 64;
			if (x < SCREEN_WIDTH / 2) {
				key = 32;
			}
			setKeyState(key, isDown);
			return true;
		}
		return false;
	}
}
