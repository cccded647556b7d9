/*
 * Computes arctangent, two-argument arctangent, arcsine and arccosine in double precision from one
 * rational approximation, and provides float helpers for segment intersection and cubic Bezier
 * evaluation. atan reduces its argument through msatan before mxatan evaluates it. atan2 and asin
 * are built on atan, and acos is built on asin.
 */
package calsalio.core;

public class MathExt {
    static final double   nan=0.0/0.0;    // Not a Number returned when needed
    static final double   PIO2=1.5707963267948966;  // Pi/2
    /**
     * The p and q constants are the numerator and denominator coefficients that mxatan evaluates,
     * ordered by ascending power of arg squared.
     */
    static final double   p0=896.7859740366387;
    static final double   p1=1780.406316433197;
    static final double   p2=1153.029351540485;
    static final double   p3=268.42548195503974;
    static final double   p4=16.15364129822302;
    static final double   q0=896.7859740366387;
    static final double   q1=2079.33497444541;
    static final double   q2=1666.7838148816338;
    static final double   q3=536.2653740312153;
    static final double   q4=58.95697050844462;
    static final double   sq2m1=0.41421356237309503; //sqrt(2)-1
    static final double   sq2p1=2.414213562373095;   //sqrt(2)+1

    /**
     * Computes arg times P(arg²)/Q(arg²) by Horner's rule. msatan only passes values between about
     * -0.414 and 0.414.
     */
    private static double mxatan(double arg) {
        double argsq,value;
        argsq=arg*arg;
        value= ((((p4*argsq + p3)*argsq + p2)*argsq + p1)*argsq + p0);
        value= value/(((((argsq + q4)*argsq + q3)*argsq + q2)*argsq + q1)*argsq + q0);
        return value*arg;
    }
 
    private static double msatan(double arg) {
        // Expects arg >= 0. Above sqrt(2)+1 it uses pi/2 - atan(1/arg), and in between it uses
        // pi/4 + atan((arg-1)/(arg+1)). For arg = 1 this gives pi/4 + mxatan(0) = pi/4.
        if (arg<sq2m1) {return mxatan(arg);}
        else if (arg>sq2p1) {return PIO2-mxatan(1/arg);}
        else {return PIO2/2+mxatan((arg-1)/(arg+1));}
    }
  
    // ****************
    // * ARCTAN       *
    // ****************

    // Uses msatan for the range limited function

    public static double atan(double arg) {
        return (arg>0)?  msatan(arg) : -msatan(-arg);
    }
 
    // ****************
    // * ARCTAN2      *
    // ****************

    // This is the angle from the x axis of the point (x,y)

    public static double atan2(double arg1,double arg2) {
        // arg1 is y and arg2 is x. The test holds when arg2 is zero or too small to change arg1,
        // so the angle is taken as straight up or down, and (0,0) gives pi/2.
        if (arg1+arg2==arg1)
            return (arg1>=0)? PIO2 : -PIO2;
        // When x < 0 the result is shifted by pi into the correct quadrant: atan2(1,-1) has atan =
        // -pi/4, which is <= 0, so it returns 3pi/4.
        double atan=atan(arg1/arg2);
        if (arg2<0)
            return (atan<=0)? atan+Math.PI : atan-Math.PI;
        else return atan;
    }
    
        // ***************
    // * ARCSIN      *
    // ***************

	public static double asin(double arg)
	//
	// Computes arcsin(x).
	// The signum function is handled by noting that arcsin is an odd function.
	//
	{   int chs=0;
	double temp;

	if(arg<0) {arg=-arg; chs++;}

	if (arg>1) {
		temp=Double.NaN;
	} else {
		temp=Math.sqrt(1-arg*arg);
		// Near 1 the ratio arg/temp grows without bound, so the complementary form is used. At
		// 0.7, temp is about 0.714 and both ratios are near 1, and arg = 1 gives pi/2 - atan(0) =
		// pi/2.
		if (arg>.7) temp=PIO2-atan(temp/arg);
		else temp=atan(arg/temp);

		if (chs>0) temp=-temp;
	}

	return temp;

	}


	// ***************
	// * ARCCOS      *
	// ***************

	public static double acos(double arg) {
		//
		// Computes arccos(x).
		// arccos(x)=pi/2-arcsin(x).
		//
		if (arg > 1 || arg < -1)
			return  Double.NaN;
		else
			return  PIO2 - asin(arg);
	}
    
    
    public static float Min (float v1, float v2)
    {
        return v1<v2?v1:v2;
    }
    public static float Max (float v1, float v2)
    {
        return v1>v2?v1:v2;
    }

    // Cross product sign of P against the line through A and B (0 when P lies on it)
    static private float Check_PointViaSection (float Ax, float Ay, float Bx, float By, float Px, float Py)
    {
        // This is the 3x3 determinant with rows (Ax,Ay,1), (Bx,By,1) and (Px,Py,1), which equals
        // twice the signed area of triangle ABP.
        return Ax*By*1 + Bx*Py*1 + Ay*1*Px - 1*By*Px - 1*Py*Ax - 1*Ay*Bx;
    }
    
    static private boolean Check_PointInSection (float Ax, float Ay, float Bx, float By, float Px, float Py)
    {
        return (Px>=Min(Ax,Bx) && Px<=Max(Ax,Bx)) && (Py>=Min(Ay,By) && Py<=Max(Ay,By)) && Check_PointViaSection(Ax, Ay, Bx, By, Px, Py)==0;
    }
    static private boolean Check_QuickPointInSection (float Ax, float Ay, float Bx, float By, float Px, float Py)
    {
        return (Px>=Min(Ax,Bx) && Px<=Max(Ax,Bx)) && (Py>=Min(Ay,By) && Py<=Max(Ay,By));
    }
    
    /**
     * Returns the crossing as a fraction along the first segment, from 0 at (x1,y1) to 1 at
     * (x2,y2), or -1 when there is no single crossing.
     */
    public static float CheckSections (float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4)
    {
        float A1 = y2-y1;
        float B1 = x1-x2;
        float C1 = -(A1*x1+B1*y1);
        float A2 = y4-y3;
        float B2 = x3-x4;
        float C2 = -(A2*x3+B2*y3);
        float W=A1*B2-A2*B1;
        // A zero W means the lines are parallel or coincident, or a segment has zero length.
        if (W==0)
            return -1;
        // Cramer's rule: (0,0)-(2,0) against (1,-1)-(1,1) gives W = 4, Wx = 4 and Wy = 0, so the
        // crossing is (1,0).
        float Wx=-C1*B2-B1*(-C2);
        float Wy=A1*(-C2)-(-C1)*A2;
        float fCrossX=Wx/W;
        float fCrossY=Wy/W;
        // For axis-aligned segments the exact coordinate replaces the divided one, so rounding
        // cannot fail the box tests.
        if (x3==x4)
        {
            fCrossX=x3;
        }
        if (y3==y4)
        {
            fCrossY=y3;
        }
        if (x1==x2)
        {
            fCrossX=x1;
        }
        if (y1==y2)
        {
            fCrossY=y1;
        }
        if (!Check_QuickPointInSection(x1,y1,x2,y2,fCrossX,fCrossY))
        {
            return -1;
        }
        if (!Check_QuickPointInSection(x3,y3,x4,y4,fCrossX,fCrossY))
        {
            return -1;
        }
        System.out.println("Collision!!!");
        // A vertical first segment takes the fraction from y. The example above gives (1-0)/(2-0)
        // = 0.5.
        if (x1!=x2)
        {
            return (fCrossX-x1)/(x2-x1);
        }
        else
        {
            return (fCrossY-y1)/(y2-y1);
        }
        
    }
    
    
    /**
     * Uses only the x values, weighted (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3. fParam outside (0,1)
     * returns an end point. At t = 0.5 the weights are 1/8, 3/8, 3/8 and 1/8, so x values 0, 0, 1,
     * 1 give 0.5.
     */
    public static float GetBezierValueX (float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float fParam)
    {
        float v1_x=x1;
        float v2_x=x2;
        float v3_x=x3;
        float v4_x=x4;
        if (fParam<=0)
        {
           return x1;
        }
        if (fParam>=1)
        {
           return x4;
        }
        float t=fParam;
	float f_t2 = t*t;
	float f_t3 = t*f_t2;
	float f_1_t = 1-t;
	float f_1_t2 = f_1_t*f_1_t;
	float f_1_t3 = f_1_t*f_1_t2;
	return (f_1_t3*v1_x + 3*t*f_1_t2*v2_x + 3*f_t2*f_1_t*v3_x + f_t3*v4_x);
    }
    
    public static float GetBezierValueY (float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float fParam)
    {
        float v1_y=y1;
        float v2_y=y2;
        float v3_y=y3;
        float v4_y=y4;
        if (fParam<=0)
        {
           return y1;
        }
        if (fParam>=1)
        {
           return y4;
        }
        float t=fParam;
	float f_t2 = t*t;
	float f_t3 = t*f_t2;
	float f_1_t = 1-t;
	float f_1_t2 = f_1_t*f_1_t;
	float f_1_t3 = f_1_t*f_1_t2;
	return (f_1_t3*v1_y + 3*t*f_1_t2*v2_y + 3*f_t2*f_1_t*v3_y + f_t3*v4_y);
    }
};
