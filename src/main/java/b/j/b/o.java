/*
 * Holds a value fixed at construction and forwards the b.n.b_2 calls to a delegate that subclasses
 * build in b(). d() builds that delegate on first use and caches it. e() rejects a delegate that
 * is this same object before any call is forwarded through it. The no-argument constructor uses
 * the shared b_4 marker as the value.
 */
package b.j.b;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

public abstract class o implements b.n.b_2, Serializable {
       @b.ag(a = "1.1")
       public static final Object b_4 = a_2.a;
       @b.ag(a = "1.1")
       protected final Object a;
       /**
        * Transient, so a deserialized object starts with no cached delegate and d() rebuilds it on
        * first use.
        */
       private transient b.n.b_2 c;
       
       public o() {
           this(b_4);
       }
       
       @b.ag(a = "1.1")
       protected o(Object value) {
           this.a = value;
       }
       
       @b.ag(a = "1.1")
       public Object bK_() {
           return this.a;
       }
       
       // Computes the delegate once and caches it.
       @b.ag(a = "1.1")
       public b.n.b_2 d() {
           b.n.b_2 delegate = this.c;
           // A null result from b() is not cached, so b() runs again on the next call.
           if (delegate == null) {
               delegate = this.b();
               this.c = delegate;
           }
           return delegate;
       }
       
       @b.ag(a = "1.1")
       protected b.n.b_2 e() {
           b.n.b_2 delegate = this.d();
           // Forwarding to this object would send every call straight back into e() without end,
           // so that case throws instead.
           if (delegate == this) {
               throw new b.j.m();
           }
           return delegate;
       }
       
       @Override
       public String g() {
           // Not forwarded to the delegate, so a subclass that does not override it fails when it
           // is called.
           throw new AbstractMethodError();
       }
       
       @Override
       public List<b.n.k> i() {
           return this.e().i();
       }
       
       @Override
       public b.n.p j() {
           return this.e().j();
       }
       
       @Override
       public java.util.List<Annotation> k() {
           return this.e().k();
       }
       
       @Override
       @b.ag(a = "1.1")
       public List<b.n.q> l() {
           return this.e().l();
       }
       
       @Override
       public Object a(final Object... obj) {
           return this.e().a(obj);
       }
       
       @Override
       public Object a(final Map m) {
           return this.e().a(m);
       }
       
       @Override
       @b.ag(a = "1.1")
       public b.n.t m() {
           return this.e().m();
       }
       
       @Override
       @b.ag(a = "1.1")
       public boolean n() {
           return this.e().n();
       }
       
       @Override
       @b.ag(a = "1.1")
       public boolean o() {
           return this.e().o();
       }
       
       @Override
       @b.ag(a = "1.1")
       public boolean p() {
           return this.e().p();
       }
       
       protected abstract b.n.b_2 b();
       
       @b.ag(a = "1.2")
       private static class a_2 implements Serializable
       {
             private static final a_2 a;
             
             private Object b() throws ObjectStreamException {
                 return a_2.a;
             }
             
             /**
              * Deserialization returns the single shared instance rather than a new copy.
              */
             private Object readResolve() throws ObjectStreamException {
                 return this.b();
             }
             
             static {
                 a = new a_2();
             }
       }
}
