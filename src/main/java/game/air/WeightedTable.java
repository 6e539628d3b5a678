/*
 * Holds ten weights, and setWeights fills the first three and sets the rest to zero. roll returns
 * the first index whose running sum reaches e_2.c(totalWeight).
 */
package game.air;

import c.c.a.r.e_2;

/** weighted list of options */
public class WeightedTable {
	public float[] weights;
	public float totalWeight;
	
	public WeightedTable() {
		weights = new float[10];
	}
	
	public void setWeights(float first, float second, float third) {
		for (int i = 0; i < this.weights.length; i++)
			this.weights[i] = 0.F;

		this.weights[0] = first;
		this.weights[1] = second;
		this.weights[2] = third;
		
		totalWeight = 0;
		for (int i = 0; i < this.weights.length; i++)
			totalWeight += this.weights[i];
	}

	public int roll() {
		float pick = e_2.c(totalWeight);
		float c = 0;
		for (int i = 0; i < weights.length; i++) {
			c += weights[i];

			// With weights 1, 2 and 3 and a pick of 2.5, the sums run 1 and then 3, so index 1 is
			// returned.
			if (c >= pick)
				return i;
		}

		return 0;
	}
}
