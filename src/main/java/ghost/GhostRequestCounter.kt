package ghost

/**
 * The request codes of the screens started through a [GhostFragment]: each start takes the next
 * code, so a late result never reaches a newer request. Codes stay within the 16 bits that
 * fragments allow for startActivityForResult.
 */
object GhostRequestCounter {

    private var code = 0

    @Synchronized
    fun getRequestCode(): Int = code

    @Synchronized
    fun setRequestCode(requestCode: Int) {
        code = requestCode and 0xFFFF
    }
}
