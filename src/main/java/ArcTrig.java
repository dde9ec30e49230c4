/**
 * Computes inverse trigonometric functions in radians without calling Math's inverse methods:
 * arcsin reduces to arctan, arccos is built on arcsin, arctan folds its argument into a small
 * range before a rational approximation, and atan2 picks a full-circle angle from arctan by
 * quadrant.
 */
public class ArcTrig
{
	public int year,month,day,weekDay,state;
	
	public ArcTrig(AstroCalc calc,int year,int month,int day,int weekDay,int rr)
	{
		this.year = year;
		this.month = month;
		this.day = day;
		this.weekDay = weekDay;
		state = 0;
	}
	
	public ArcTrig()
	{
		
	}

	public static double arccos( double r )
	{
		double x;
		if( ( x = arcsin( r ) ) == Double.NaN )
			return x;
		return Math.PI/2 - x;
	}

	public static double arcsin( double r )
	{
		if( r < -1 || r > 1 )
			return Double.NaN;
		else if( r == -1 )
			return -Math.PI/2;
		else if( r == 1 )
			return Math.PI/2;
		else
			return arctan( r/Math.sqrt(1-r*r) );
	}

	public static double arctan(double r)
	{
		int s = 0,i = 0,n = 0;
		double x,Q_sqrt3 = Math.sqrt(3);
		
		if( r < 0 )
		{
			s = 1;
			r = -r;
		}
		
		if( r > 1 )
		{
			i = 1;
			r = 1/r;
		}
		
		// Each pass subtracts 30 degrees using tan(a-30°) = (r√3-1)/(r+√3) and counts it in n; for
		// r=1, two passes give about -0.268, whose approximation -0.2618 plus 2·π/6 yields π/4.
		while( r > (Math.PI/12) )
		{
			r = ( r*Q_sqrt3 - 1 )*( 1/( r + Q_sqrt3 ) );
			n = n + 1;
		}
		
		x = ( 0.55913709/( r*r + 1.4087812 ) + 0.60310579 )-( 0.05160454*r*r );
		x = x*r;
		
		for( ; n > 0; n = n - 1 )
		{
			x = x + (Math.PI/6);
		}
		
		if( i == 1 )
		{
			x = (Math.PI/2) - x;
		}
		
		if( s == 1 )
			x = -x;
		
		return x;
	}

	public static double atan2( double a,double b )
	{
		if( a == 0 && b == 0 )
			return 0.0;
		else if( b > 0 )
			return arctan( a/b );
		else if( b < 0 )
		{
			// Both branches for negative b return angles beyond ±π/2; for a=-1, b=-1 this gives
			// -(π - π/4) = -3π/4.
			if( a < 0 )
				return -( Math.PI - arctan( a/b ) );
			else
				return Math.PI - arctan( -a/b );
		}
		else if( a < 0 )
			return -Math.PI/2;
		return Math.PI/2;
	}
}
