// Stand-in for kotlin.coroutines.Continuation (kotlin-stdlib, obfuscated name).
package q3;

public interface d_2 {
    void resumeWith(Object result);
}
