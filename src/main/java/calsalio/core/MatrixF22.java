/*
 * Holds a 2x2 float matrix applied to row vectors, so (x,y) maps to (x*_00 + y*_10, x*_01 +
 * y*_11). GetTransformMatrix builds a matrix that turns a direction onto the positive y axis, and
 * it works through one static scratch vector shared by all calls.
 */
package calsalio.core;

class MatrixF22 
{
    public float _00,_01;
    public float _10,_11;

    static VectorF2 scratchVector;
    
    

    static
    {
        scratchVector = new VectorF2();
    }

    /// Transforms a vector by a 2x2 matrix.
    public void MatrixF22_Mul_VectorF2(VectorF2 vec, VectorF2 dst)
    {
        // dst must not be vec, because dst.x is written before vec.x is read again.
        dst.x = vec.x * _00 + vec.y * _10;
        dst.y = vec.x * _01 + vec.y * _11;
    }

    /// Duplicates (_00,_01,_10,_11) from pSrc
    public void MatrixF22_Copy ( MatrixF22 pSrc)
    {
        _00=pSrc._00; _01=pSrc._01;
        _10=pSrc._10; _11=pSrc._11;
    }    
    
    /// Sets the identity matrix
    public void MatrixF22_Identity ()
    {
        _00=1.0f; _01=0.0f;
        _10=0.0f; _11=1.0f;
    }

    /// Sets a scaling matrix
    public void MatrixF22_Scale ( float x, float y )
    {
        _00=x; _01=0.0f;
        _10=0.0f; _11=y;
    }

    public void MatrixF22_Rot ( float fSinX, float fCosX, float fAngle )
    {
        _00  =  fCosX;
        _10 = -fSinX;
        _01  =  fSinX;
        _11  =  fCosX;
    }
        
    public void MatrixF22_Multiply ( MatrixF22 a, MatrixF22 b )
    {
        // Computes b times a, so a row vector is transformed first by b and then by a. This object
        // must be neither a nor b, because entries are overwritten while the inputs are still
        // being read.
        _00 = a._00 * b._00 + a._10 * b._01;
        _10 = a._00 * b._10 + a._10 * b._11;
        _01 = a._01 * b._00 + a._11 * b._01;
        _11 = a._01 * b._10 + a._11 * b._11;
    }
    public static void GetTransformMatrix ( VectorF2 vec, MatrixF22 dst )
    {
        scratchVector.x=vec.x;
        scratchVector.y=vec.y;
        scratchVector.Normalize();
        if (scratchVector.x==0.0)
        {
            dst._00=1.0f/scratchVector.y;
            dst._10=0.0f;
            dst._01=0.0f;
            dst._11=1.0f/scratchVector.y;
        } else {
            // The result sends (x,y) to ((x*y - y*x)/fL2, (x*x + y*y)/fL2) = (0,1), and the x == 0
            // branch does the same for (0,y).
            float fL2=scratchVector.x*scratchVector.x+scratchVector.y*scratchVector.y;
            dst._00 = scratchVector.y/fL2;
            dst._10 = -scratchVector.x/fL2;
            dst._01 = scratchVector.x/fL2;
            dst._11 = scratchVector.y/fL2;
        }
    }
};
