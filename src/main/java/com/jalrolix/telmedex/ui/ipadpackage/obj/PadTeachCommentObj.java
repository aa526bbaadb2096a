/*
 * Comment lists keyed by letter: one TeachCommentObj list for each of A to Z, plus Other, each
 * with its own getter and setter. No method here combines, sorts or checks the lists. A caller
 * picks a letter's list through its getter and gets null for any letter that was never set.
 */
package com.jalrolix.telmedex.ui.ipadpackage.obj;

import com.jalrolix.telmedex.base.model.TeachCommentObj;

import java.util.List;

public class PadTeachCommentObj {
    /**
     * A list that was never set stays null rather than empty, so code reading any letter must
     * handle null.
     */
    private List<TeachCommentObj> A;
    private List<TeachCommentObj> B;
    private List<TeachCommentObj> C;
    private List<TeachCommentObj> D;
    private List<TeachCommentObj> E;
    private List<TeachCommentObj> F;
    private List<TeachCommentObj> G;
    private List<TeachCommentObj> H;
    private List<TeachCommentObj> I;
    private List<TeachCommentObj> J;
    private List<TeachCommentObj> K;
    private List<TeachCommentObj> L;
    private List<TeachCommentObj> M;
    private List<TeachCommentObj> N;
    private List<TeachCommentObj> O;
    private List<TeachCommentObj> P;
    private List<TeachCommentObj> Q;
    private List<TeachCommentObj> R;
    private List<TeachCommentObj> S;
    private List<TeachCommentObj> T;
    private List<TeachCommentObj> U;
    private List<TeachCommentObj> V;
    private List<TeachCommentObj> W;
    private List<TeachCommentObj> X;
    private List<TeachCommentObj> Y;
    private List<TeachCommentObj> Z;
    /**
     * The one bucket that is not named by a letter; its setter takes a lowercase parameter but
     * writes this field.
     */
    private List<TeachCommentObj> Other;

    /**
     * Getters return the stored reference itself, so changes made through it change this object.
     */
    public List<TeachCommentObj> getA() {
        return A;
    }

    /**
     * Setters store the given list reference without copying it, so later changes to the caller's
     * list show up here.
     */
    public void setA(List<TeachCommentObj> a) {
        A = a;
    }

    public List<TeachCommentObj> getB() {
        return B;
    }

    public void setB(List<TeachCommentObj> b) {
        B = b;
    }

    public List<TeachCommentObj> getC() {
        return C;
    }

    public void setC(List<TeachCommentObj> c) {
        C = c;
    }

    public List<TeachCommentObj> getD() {
        return D;
    }

    public void setD(List<TeachCommentObj> d) {
        D = d;
    }

    public List<TeachCommentObj> getE() {
        return E;
    }

    public void setE(List<TeachCommentObj> e) {
        E = e;
    }

    public List<TeachCommentObj> getF() {
        return F;
    }

    public void setF(List<TeachCommentObj> f) {
        F = f;
    }

    public List<TeachCommentObj> getG() {
        return G;
    }

    public void setG(List<TeachCommentObj> g) {
        G = g;
    }

    public List<TeachCommentObj> getH() {
        return H;
    }

    public void setH(List<TeachCommentObj> h) {
        H = h;
    }

    public List<TeachCommentObj> getI() {
        return I;
    }

    public void setI(List<TeachCommentObj> i) {
        I = i;
    }

    public List<TeachCommentObj> getJ() {
        return J;
    }

    public void setJ(List<TeachCommentObj> j) {
        J = j;
    }

    public List<TeachCommentObj> getK() {
        return K;
    }

    public void setK(List<TeachCommentObj> k) {
        K = k;
    }

    public List<TeachCommentObj> getL() {
        return L;
    }

    public void setL(List<TeachCommentObj> l) {
        L = l;
    }

    public List<TeachCommentObj> getM() {
        return M;
    }

    public void setM(List<TeachCommentObj> m) {
        M = m;
    }

    public List<TeachCommentObj> getN() {
        return N;
    }

    public void setN(List<TeachCommentObj> n) {
        N = n;
    }

    public List<TeachCommentObj> getO() {
        return O;
    }

    public void setO(List<TeachCommentObj> o) {
        O = o;
    }

    public List<TeachCommentObj> getP() {
        return P;
    }

    public void setP(List<TeachCommentObj> p) {
        P = p;
    }

    public List<TeachCommentObj> getQ() {
        return Q;
    }

    public void setQ(List<TeachCommentObj> q) {
        Q = q;
    }

    public List<TeachCommentObj> getR() {
        return R;
    }

    public void setR(List<TeachCommentObj> r) {
        R = r;
    }

    public List<TeachCommentObj> getS() {
        return S;
    }

    public void setS(List<TeachCommentObj> s) {
        S = s;
    }

    public List<TeachCommentObj> getT() {
        return T;
    }

    public void setT(List<TeachCommentObj> t) {
        T = t;
    }

    public List<TeachCommentObj> getU() {
        return U;
    }

    public void setU(List<TeachCommentObj> u) {
        U = u;
    }

    public List<TeachCommentObj> getV() {
        return V;
    }

    public void setV(List<TeachCommentObj> v) {
        V = v;
    }

    public List<TeachCommentObj> getW() {
        return W;
    }

    public void setW(List<TeachCommentObj> w) {
        W = w;
    }

    public List<TeachCommentObj> getX() {
        return X;
    }

    public void setX(List<TeachCommentObj> x) {
        X = x;
    }

    public List<TeachCommentObj> getY() {
        return Y;
    }

    public void setY(List<TeachCommentObj> y) {
        Y = y;
    }

    public List<TeachCommentObj> getZ() {
        return Z;
    }

    public void setZ(List<TeachCommentObj> z) {
        Z = z;
    }

    public List<TeachCommentObj> getOther() {
        return Other;
    }

    public void setOther(List<TeachCommentObj> other) {
        Other = other;
    }
}
