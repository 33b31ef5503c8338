/*
 * Represents a rigid motion as a translation vector plus a rotation quaternion that share one
 * fixed-point position, fixedPointPos, which every vector, quaternion and matrix call here
 * receives. Points are mapped by passing them through rotation.Conjugate and then adding
 * translation, and Compose, Inverse and Matrix follow the same rotate-then-translate order. Most
 * operations come in pairs: one returns newly allocated objects, the other writes into output and
 * scratch objects the caller supplies, so repeated calls need not allocate transforms, quaternions
 * or matrices.
 */
package ca.lanredex.flight;

public class RigidTransform
{
    /**
     * The dummy argument is never read; it only selects this overload. A null obj comes back as
     * null, and any object that is not a RigidTransform throws ClassCastException.
     */
    public static RigidTransform Cast( Object obj, RigidTransform dummy )
    { return (RigidTransform)obj; }

	/**
	 * Starts from default-constructed vector and quaternion; only the fixed-point position comes
	 * from the caller, narrowed to a byte.
	 */
	public RigidTransform( int nNumFixedBits )
	{
		translation = new FVec3T_F32();
		rotation = new FQuaternionT_F32();
		fixedPointPos = (byte)nNumFixedBits;
	}

	public RigidTransform( FVec3T_F32 translation, FQuaternionT_F32 rotation, int nNumFixedBits )
	{
		// Both fields get new objects built from the arguments, so this transform holds no
		// reference to the caller's vector or quaternion.
		this.translation = new FVec3T_F32( translation );
		this.rotation = new FQuaternionT_F32( rotation );
		fixedPointPos = (byte)nNumFixedBits;
	}

	public void Init( FVec3T_F32 translation, FQuaternionT_F32 rotation, int nNumFixedBits )
	{
		// Reuses the existing translation and rotation objects through Assign instead of
		// allocating, which is what lets the two-argument Inverse fill a transform the caller
		// owns.
		this.translation.Assign( translation );
		this.rotation.Assign( rotation );
		fixedPointPos = (byte)nNumFixedBits;
	}

	// transforms a point defined in local coordinates by this transformation
	public FVec3T_F32 Transform( FVec3T_F32 point )
	{
		// Rotation acts before translation: the point's components go through rotation.Conjugate,
		// and translation is added to that result.
		return rotation.Conjugate( point.x, point.y, point.z, fixedPointPos ).Add( translation );
	}

	public void Transform( FVec3T_F32 outPoint, FVec3T_F32 point )
	{
		outPoint.Assign( rotation.Conjugate( point.x, point.y, point.z, fixedPointPos ).Add( translation ) );
	}

	// composes two transformations. the resulting transform has the same effect of transforming objects successively by transform0 and transform1.
	public RigidTransform Compose( RigidTransform transform ) 
	{ return new RigidTransform( translation.Add( rotation.Conjugate( transform.translation.x, transform.translation.y, transform.translation.z, fixedPointPos ) ), rotation.Mul( transform.rotation ), fixedPointPos ); }

	// inverse transformation. Inverse( Inverse( T ) ) should be equal to T, but might be slightly different because of numerical errors
	public RigidTransform Inverse()
	{
		// Undoing p → Rp + t needs R⁻¹(p − t) = R⁻¹p − R⁻¹t, so the new rotation is invR and the
		// new translation is the negated translation passed through invR.
		FQuaternionT_F32 invR = new FQuaternionT_F32( rotation.GetInverseForNormalized() );
		return new RigidTransform( invR.Conjugate( translation.Neg().x, translation.Neg().y, translation.Neg().z, fixedPointPos ), invR, fixedPointPos );
	}

	public void Inverse( RigidTransform invTransform, FQuaternionT_F32 invR )
	{
		// invR is filled first and then copied into invTransform by Init, so the caller keeps both
		// objects and can reuse them on the next call.
		rotation.GetInverseForNormalized( invR );
		invTransform.Init( invR.Conjugate( translation.Neg().x, translation.Neg().y, translation.Neg().z, fixedPointPos ), invR, fixedPointPos );
	}

	public FMat44T_F32 InverseMatrix()
	{
		// Allocates a new transform and quaternion through Inverse() before building the matrix.
		return Inverse().Matrix();
	}

	public void InverseMatrix( FMat44T_F32 outM, FMat44T_F32 tmpM0, FMat44T_F32 tmpM1, FQuaternionT_F32 invR, RigidTransform tmpT )
	{
		// outM, tmpM0 and tmpM1 are passed to Matrix in that order, so they land in its aux, outM
		// and timp parameters respectively.
		Inverse( tmpT, invR );
		tmpT.Matrix( outM, tmpM0, tmpM1 );
	}

	/**
		provides convenient conversion to matrix : v' = M.v
	*/
	public FMat44T_F32 Matrix()
	{
		// Builds a translation matrix and multiplies it by the rotation matrix, so for v' = M.v
		// the rotation acts on v first and the translation is added after, as in Transform.
		FMat44T_F32 x = new FMat44T_F32( fixedPointPos );
		x.SetTranslation( translation, fixedPointPos );

		return x.Mul( rotation.ToMatrix( fixedPointPos ), fixedPointPos );
	}

	public void Matrix( FMat44T_F32 aux, FMat44T_F32 outM, FMat44T_F32 timp )
	{
		// Allocates nothing: the translation goes into outM, the rotation matrix into timp, and
		// then outM's three-argument Mul is given aux and timp.
		outM.SetTranslation( translation, fixedPointPos );
		rotation.ToMatrix( timp, fixedPointPos );
		outM.Mul( aux, timp, fixedPointPos );
	}

	public boolean Equals( RigidTransform rhs )
	{
		// fixedPointPos is not compared, so transforms with different fixed-point positions can
		// still be reported equal.
		return translation.Equals( rhs.translation ) && rotation.Equals( rhs.rotation );
	}

	public RigidTransform Assign( RigidTransform rhs )
	{
		// Only translation and rotation are copied; this keeps its own fixedPointPos. Returning
		// this allows chained calls.
		translation.Assign( rhs.translation );
		rotation.Assign( rhs.rotation );
		
		return this;
	}

	public FVec3T_F32 translation;
	public FQuaternionT_F32 rotation;
	public byte fixedPointPos;

    public static RigidTransform I( int nNumFixedBits )
    { return new RigidTransform( FVec3T_F32.Zero( nNumFixedBits ), FQuaternionT_F32.I(), nNumFixedBits ); }

    /**
     * Uses DEFAULT_NUM_FRAC_BITS, which is 16.
     */
    public RigidTransform() 
    { this( DEFAULT_NUM_FRAC_BITS ); }

    
    /**
     * Each slot gets its own default-constructed transform, so no element is null or shared; a
     * size of 0 gives an empty array, and a negative size throws NegativeArraySizeException.
     */
    public static RigidTransform []  InstArrayRigidTransform( int size )
    {
        RigidTransform [] newArray = new RigidTransform [ size ];
        for( int i=0; i < size; i++ )
        { newArray[ i ] = new RigidTransform(); }

        return newArray;
    }

    /**
     * Builds size1 rows of size2 transforms each, all default-constructed and distinct.
     */
    public static RigidTransform [][]  InstArrayRigidTransform( int size1, int size2)
    {
        RigidTransform [][] newArray = new RigidTransform [ size1 ][];
        for( int i=0; i < size1; i++ )
        { newArray[ i ] = new RigidTransform[ size2]; } 

        for( int i=0; i < size1; i++ )
        { for( int j=0; j < size2; j++ )
         { newArray[ i ][ j ] = new RigidTransform(); } }
        return newArray;
    }

    /**
     * Allocates all three levels first, then fills every innermost slot with its own default
     * transform.
     */
    public static RigidTransform [][][]  InstArrayRigidTransform( int size1, int size2, int size3)
    {
        RigidTransform [][][] newArray = new RigidTransform [ size1 ][][];
        for( int i=0; i < size1; i++ )
        { newArray[ i ] = new RigidTransform[ size2][];
          for( int j=0; j < size2; j++ )
         { newArray[ i ][ j ] = new RigidTransform[size3]; }}

        for( int i=0; i < size1; i++ )
        { for( int j=0; j < size2; j++ )
         { for( int k=0; k < size3; k++ )
             { newArray[ i ][ j ][ k ] = new RigidTransform(); }}}
        return newArray;
    }
	
	final static int DEFAULT_NUM_FRAC_BITS = 16;
	
}
