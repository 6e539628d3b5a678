/*
 * Steps the sprite's f() value toward minValue in mode 1 or toward maxValue in mode 2 at a fixed
 * velocity, clamping at the bound. It then passes the sprite an a value that depends on the
 * distance still left, negated in mode 2. toggleMode switches the target between the two bounds.
 */
package app.taldavik.game;

import c.c.a.q.n;
import c.c.a.q.r.m_2;

public class Slider {

	public m_2 sprite;

	/**
	 * Only 1 and 2 make update step the value; any other mode skips both the stepping and the a
	 * call.
	 */
	public int mode;

	public float damping = 0.18f; //	For the easing

	public float maxSpeed = 110f;

	public float minValue;
	public float maxValue;
	public float range;

	public float velocity;

    /**
     * Dividing by damping makes the whole range take damping units of delta: min 0 and max 90 give
     * 500 per unit, so 0.18 to cross.
     */
    public Slider(n texture, int mode, float minValue, float maxValue) {

        sprite = new m_2(texture);
        this.mode = mode;

        this.minValue = minValue;
        this.maxValue = maxValue;

        this.velocity = (maxValue - minValue) / damping;
    }

    @SuppressWarnings("nls")
	public void update(float delta) {

		//	The sprite is slided to the desired position
		if(this.mode == 1 && this.sprite.f() != this.minValue) {

			// Clamping to minValue keeps the value from passing it, and the != check above stops
			// stepping once it is reached exactly.
			if(this.sprite.f() - (velocity * delta) < this.minValue) 

				this.sprite.b(this.minValue, this.sprite.g());

			else

				this.sprite.b(
						this.sprite.f() - (velocity * delta),
						this.sprite.g());
		}

		if(this.mode == 2 && this.sprite.f() != this.maxValue) {

			if(this.sprite.f() + (velocity * delta) > this.maxValue) 

				this.sprite.b(this.maxValue, this.sprite.g());

			else

				this.sprite.b(
						this.sprite.f() + (velocity * delta),
						this.sprite.g());
		}

		// range is set only here, so it stays 0 until the first update.
		range = this.maxValue - this.minValue;
		
		this.sprite.h();
		this.sprite.b(0);
		
		//	The sprite is still moving towards the minimum value
		if(this.mode == 1 && this.sprite.f() != this.minValue) {

			// With d the distance left, left-to-right division makes the far branch maxSpeed times
			// (1 - (d + range/2) / range / 2) and the near branch maxSpeed times d / range / 2.
			// With range 100, d 80 gives 38.5 and d 40 gives 22.
			if(this.sprite.f() - this.minValue

					>	range / 2) {

				this.sprite.a(this.maxSpeed * (1 - ((this.sprite.f() - minValue + (range / 2)) / range / 2)));

			} else {

				this.sprite.a(this.maxSpeed * (this.sprite.f() - minValue) * 100 / range / 2 / 100);
			}

		//	The sprite is still moving towards the maximum value
		} else if (
				this.mode == 2

				&& this.sprite.f() != this.maxValue) {

			// Mirrors the mode 1 case using the distance to maxValue, giving the same magnitudes
			// negated.
			if(this.maxValue - this.sprite.f()

					>	range / 2) {

				this.sprite.a(-(this.maxSpeed * (1 - ((this.maxValue - this.sprite.f() + (range / 2)) / range / 2))));

			} else {

				this.sprite.a(-(this.maxSpeed * (this.maxValue - this.sprite.f())) * 100 / range / 2 / 100);
			}
		}
    }
	
	/**
	 * Any mode other than 1, including values outside 1 and 2, becomes 1.
	 */
	public void toggleMode() {
		
		if(this.mode == 1) {
			
			this.mode = 2;
			
		} else {
			
			this.mode = 1;
		}
	}
}
