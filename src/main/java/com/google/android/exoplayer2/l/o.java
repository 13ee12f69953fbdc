package com.google.android.exoplayer2.l;

import com.google.android.exoplayer2.b.e_2;

class o implements Runnable {

    final h.a_2 b;
    final e_2 a;

    o(h.a_2 loadCallback, e_2 currentChunk) {
        b = loadCallback;
        a = currentChunk;
    }

    @Override
    public void run() {
        a.a();
        b.b.b(a);
    }
}
