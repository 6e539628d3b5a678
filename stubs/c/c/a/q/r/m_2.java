// Stand-in for libGDX Sprite (engine not available here; see README).
package c.c.a.q.r;

public class m_2 extends p {
	private float x, y, width, height, originX, originY, rotation;

	public m_2 (c.c.a.q.n texture) {
		super(texture);
		c(f, g);
		h();
	}

	/** setPosition, setSize */
	public void b (float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void c (float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** getX, getY, getWidth, getHeight */
	public float f () {
		return x;
	}

	public float g () {
		return y;
	}

	public float e () {
		return width;
	}

	public float b () {
		return height;
	}

	/** setOriginCenter, setRotation, rotate */
	public void h () {
		originX = width / 2;
		originY = height / 2;
	}

	public void b (float degrees) {
		rotation = degrees;
	}

	public void a (float degrees) {
		rotation += degrees;
	}

	public void setTexture (c.c.a.q.n texture) {
		a = texture;
	}

	/** Draws nothing. */
	public void draw (n batch) {
	}
}
