// Stand-in for Fresco's PipelineDraweeControllerBuilder (obfuscated e).
package com.facebook.drawee.backends.pipeline;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.l.a_2;

public class e {
    private a_2 request;

    public e b(a_2 request) {
        this.request = request;
        return this;
    }

    public e a(boolean autoPlayAnimations) {
        return this;
    }

    public e b(DraweeController oldController) {
        return this;
    }

    public e a(com.facebook.drawee.b.c listener) {
        return this;
    }

    public DraweeController i() {
        return new DraweeController(request.a());
    }
}
