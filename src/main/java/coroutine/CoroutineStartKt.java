package coroutine;

import X4.m_2;
import X4.s_2;

import k5.p_2;

import l5.l_2;

public abstract class CoroutineStartKt {
  public static final void startCoroutine(p_2 block, Object receiver, Continuation completion) {
    l_2.f(block, "<this>");
    l_2.f(completion, "completion");
    Continuation continuation = c5.b_2.b(c5.b_2.a(block, receiver, completion));
    m_2.a_2 resultCompanion = m_2.a;
    // Starting means resuming the created continuation once with m_2.a(s_2.a).
    continuation.resumeWith(m_2.a(s_2.a));
  }
}
